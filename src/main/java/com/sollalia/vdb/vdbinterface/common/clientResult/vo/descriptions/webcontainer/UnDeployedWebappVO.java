/*
 * Describes a webapp that is not deployed by reusing the deployed-webapp value, copying the given
 * name into both the name and the ws config.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer;

/**
* Represents an undeployed webapp
*/
public class UnDeployedWebappVO extends DeployedWebappVO {
  
    private static final long serialVersionUID = 7350160922919358489L;

    public UnDeployedWebappVO(String webappName) {
        setName(webappName);
        setWsConfig(webappName);
    }
}
