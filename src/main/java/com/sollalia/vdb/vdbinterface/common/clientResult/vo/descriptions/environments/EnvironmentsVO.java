/*
 * Holds a list of environment value objects and renders it as text. toString writes one
 * environment per line, or a fixed message when the list is empty.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.environments;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class EnvironmentsVO extends VDBObject{

    private static final long serialVersionUID = -5485806139549239906L;
    private List<EnvironmentVO> environments;
    
    public EnvironmentsVO(List<EnvironmentVO> environments){
        this.environments = environments;
    }

    public List<EnvironmentVO> getEnvironments() {
        return environments;
    }

    public void setEnvironments(List<EnvironmentVO> environments) {
        this.environments = environments;
    }
    
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // An empty list yields only the message. Otherwise each environment's own toString is
        // followed by a newline, including the last one, so the text ends with '\n'.
        if (environments.isEmpty()){
            sb.append("No environments were found");
        } else {
            for (EnvironmentVO environment : environments) {
                sb = sb.append(environment).append('\n');
            }
        }
        return sb.toString();        
    }
}
