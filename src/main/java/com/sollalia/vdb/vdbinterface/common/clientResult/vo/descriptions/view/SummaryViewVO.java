/*
 * Describes a summary view: an abstract base view with a single base table, a data load query, a
 * table template, and a query rewrite flag and status. Callers set each of these through its
 * setter. The status is one of five int codes and starts as QUERY_REWRITE_UNKNOWN. A static switch
 * turns the code into a label, and toString uses the same switch. Base tables are reported as a
 * list of at most one wrapper, and sub-views as an empty list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.CreateTableTemplateVO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Simple object to return information about summary views.
 *
 */
public class SummaryViewVO extends ViewVO {

    protected static final long serialVersionUID = 7180912941168388842L;

    /**
     * The status codes 0 to 4 share one int space. getValidForQueryRewriteStatusAsString maps each
     * code to a label and any other value to an empty string.
     */
    public final static int QUERY_REWRITE_VALID = 0;

    public final static int QUERY_REWRITE_UNKNOWN = 1;

    /**
     * Invalid, needs refresh
     */
    public final static int QUERY_REWRITE_INVALID_NEEDS_REFRESH = 2;

    /**
     * Broken dependencies
     */
    public final static int QUERY_REWRITE_INVALID_BROKEN_DEPENDENCIES = 3;
    
    /**
     * Invalid, needs recreate
     */
    public final static int QUERY_REWRITE_INVALID_NEEDS_RECREATE = 4;

    private ViewWrapperVO baseTable = null;
    
    private String dataLoadQuery;
    
    /**
     * Query rewrite starts disabled and the status below starts as unknown, so a new object prints
     * 'Unknown' until a caller sets it.
     */
    private boolean queryRewrite = false;

    private int validForQueryRewriteStatus = QUERY_REWRITE_UNKNOWN;
    
    private CreateTableTemplateVO createSummaryTableTemplate = null;
    
    /**
     * This is boxed, so besides true and false it has a third state, null, which is also its
     * starting value. Callers must handle null before unboxing it.
     */
    private Boolean deleteCustomCacheTableTemplate;
    
    @Override
	public boolean isAbstractBaseView() {
		return true;
	}

	@Override
	public String getType() {
		return ViewWrapperVO.ViewType.SUMMARY.name();
	}

	@Override
	public ViewWrapperVO.ViewType getViewType() {
		return ViewWrapperVO.ViewType.SUMMARY;
	}

	@Override
	public List<ViewWrapperVO> getBaseTableWrappers() {
		// Builds a new list on each call. It is empty when no base table has been set and
		// otherwise holds exactly that one wrapper, so a caller can change the list without
		// touching this object.
		List<ViewWrapperVO> bases = new LinkedList<ViewWrapperVO>();
		if (null != baseTable) {
			bases.add(baseTable);
		}
		return bases;
	}
	    
    @Override
	public List<ViewWrapperVO> getSubViewWrapperNames() {
		return new ArrayList<ViewWrapperVO>();
	}
    
    /**
     * Returns a new empty list on each call, the same as getSubViewWrapperNames.
     */
    @Deprecated
    public List<String> getSubViewNames() {
        return new ArrayList<String>();
    }

	public String getDataLoadQuery() {
		return dataLoadQuery;
	}

	public void setDataLoadQuery(String dataLoadQuery) {
		this.dataLoadQuery = dataLoadQuery;
	}

	public CreateTableTemplateVO getCreateSummaryTableTemplate() {
		return createSummaryTableTemplate;
	}

	public void setCreateSummaryTableTemplate(CreateTableTemplateVO createSummaryTableTemplate) {
		this.createSummaryTableTemplate = createSummaryTableTemplate;
	}

	public Boolean getDeleteCustomCacheTableTemplate() {
		return deleteCustomCacheTableTemplate;
	}

	public void setDeleteCustomCacheTableTemplate(Boolean deleteCustomCacheTableTemplate) {
		this.deleteCustomCacheTableTemplate = deleteCustomCacheTableTemplate;
	}

	public boolean isQueryRewrite() {
        return queryRewrite;
    }

    public void setQueryRewrite(boolean queryRewrite) {
        this.queryRewrite = queryRewrite;
    }

    public int getValidForQueryRewriteStatus() {
        return validForQueryRewriteStatus;
    }

    public void setValidForQueryRewriteStatus(int validForQueryRewriteStatus) {
        this.validForQueryRewriteStatus = validForQueryRewriteStatus;
    }

    public void setBaseTableWrapper(String value, ViewWrapperVO.ViewType type, String tableDatabase) {
        // Replaces any earlier base table with a new wrapper built from the name, type and
        // database, so only the latest call is kept.
        this.baseTable = new ViewWrapperVO(value, type, tableDatabase);
    }

    public ViewWrapperVO getBaseTableWrapper() {
        return baseTable;
    }

    public String getValidForQueryRewriteStatusAsString() {
        return getValidForQueryRewriteStatusAsString(validForQueryRewriteStatus);
    }
    
    public static String getValidForQueryRewriteStatusAsString(int validForQueryRewriteStatus) {
        // For example, 2 gives 'Needs Refresh' and 7 gives an empty string. The case labels depend
        // on the status constants staying compile-time ints.
        switch (validForQueryRewriteStatus) {
        case QUERY_REWRITE_VALID:
            return "Valid";
        case QUERY_REWRITE_UNKNOWN:
            return "Unknown";
        case QUERY_REWRITE_INVALID_NEEDS_REFRESH:
            return "Needs Refresh";
        case QUERY_REWRITE_INVALID_BROKEN_DEPENDENCIES:
            return "Broken dependencies";
        case QUERY_REWRITE_INVALID_NEEDS_RECREATE:
            return "Needs Recreate";
        default:
            return "";
        }
    }

    @Override
	public String toString() {
        return "SUMMARY view \n"
                + super.toString()
                + "query rewrite enabled: "
                + queryRewrite
                + "\nquery rewrite status: "
                + getValidForQueryRewriteStatusAsString()
                + "\nbase table: " + baseTable + "\n";
    }

}
