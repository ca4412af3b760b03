package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterValueVO;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Custom data source: the class implementing it, where it is loaded from (classpath or jars) and
 * the values of its parameters.
 */
public class MyDataSourceVO extends DataSourceVO {

    protected static final long serialVersionUID = -2930385620637306612L;

    private String className;
    private List<String> classPathList;
    private LinkedList<String> jars;
    private LinkedHashMap<String, MyWrapperParameterValueVO> dsParamValues;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getClassPathList() {
        return classPathList;
    }

    /**
     * Stores the caller's list itself, so later changes to it show in getClassPath.
     */
    public void setClassPathList(List<String> classPathList) {
        this.classPathList = classPathList;
    }

    /**
     * The classpath routes joined by commas; null when there are none.
     */
    public String getClassPath() {
        // E.g. [lib/a.jar, lib/b.jar] gives lib/a.jar,lib/b.jar; null and an empty list both give
        // null, never an empty string.
        return (classPathList == null || classPathList.isEmpty()) ? null : String.join(",", classPathList);
    }

    /**
     * Overrides the inherited accessor; the value lives in this class's own field.
     */
    @Override
    public LinkedList<String> getJars() {
        return jars;
    }

    @Override
    public void setJars(LinkedList<String> jars) {
        this.jars = jars;
    }

    /**
     * Parameter values by parameter name, in declaration order.
     */
    public LinkedHashMap<String, MyWrapperParameterValueVO> getDsParamValues() {
        return dsParamValues;
    }
}
