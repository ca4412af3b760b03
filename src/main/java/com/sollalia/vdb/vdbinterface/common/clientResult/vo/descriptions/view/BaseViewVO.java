/*
 * Describes a base view, which has no sub-views: it reports the BASE type and answers true to both
 * base-view checks. It also carries a remote-table creation template and an optional data-load
 * query, which toString appends to the parent's text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.CreateTableTemplateVO;

import java.util.ArrayList;
import java.util.List;

public class BaseViewVO extends ViewVO {

    protected static final long serialVersionUID = 3978144344131515953L;

    /**
     * Null until a template is set. The getter and setter pass the reference straight through.
     */
    protected CreateTableTemplateVO createRemoteTableTemplate = null;

    private String dataLoadQuery;
    
    @Override
    public boolean isAbstractBaseView() {
        return true;
    }

    @Override
    public boolean isBaseView() {
        return true;
    }

    @Override
    public String getType() {
        return ViewWrapperVO.ViewType.BASE.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        return ViewWrapperVO.ViewType.BASE;
    }

    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
        // Returns null rather than an empty list, unlike the flatten and group-by views, so
        // callers must check for null before iterating.
        return null;
    }

    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        return new ArrayList<ViewWrapperVO>();
    }

    @Deprecated
    public List<String> getSubViewNames() {
        return new ArrayList<String>();
    }
    
    @Override
    public String toString() {
        // The query line is added only when the query is neither null nor empty. For example, with
        // the query select 1, the parent text is followed by data load query: 'select 1' and a
        // newline.
        return super.toString() + (StringUtils.isNotEmpty(this.dataLoadQuery) ? "data load query: '" + this.dataLoadQuery + "'\n" : "")  ;
    }

    public CreateTableTemplateVO getCreateRemoteTableTemplate() {
        return this.createRemoteTableTemplate;
    }
    
    public void setCreateRemoteTableTemplate(CreateTableTemplateVO createRemoteTableTemplate) {
        this.createRemoteTableTemplate = createRemoteTableTemplate;
    }

    public String getDataLoadQuery() {
        return this.dataLoadQuery;
    }

    public void setDataLoadQuery(String dataLoadQuery) {
        this.dataLoadQuery = dataLoadQuery;
    }
}
