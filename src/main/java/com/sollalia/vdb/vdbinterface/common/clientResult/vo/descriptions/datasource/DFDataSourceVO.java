/*
 * Describes a text data source: one data route that supplies the data, and the settings that split
 * its text into tuples. The split uses either a column delimiter with tuple and header patterns,
 * or fixed column widths with padding and alignment. All settings are plain fields behind
 * accessors. The route interface methods expose that single route, while the OpenAPI route and
 * default base view accessors always throw UnsupportedOperationException. toString chooses a
 * fixed-width or a delimiter layout depending on whether column widths are set.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DFDataSourceVO extends DataSourceVO implements DataSourceWithRoutesVO {

	protected static final long serialVersionUID = 3257846575932782904L;

	/**
	 * Shared message for the four OpenAPI-related overrides, which throw instead of storing or
	 * returning a route.
	 */
	private final String UNSUPPORTED_OPERATION_OPENAPI = "DF data sources don't support OpenAPI3";

	public enum Alignment {LEFT, RIGHT};
	
	private RouteVO dataRoute = null;
	private String columnDelimiter = null;
	private String tuplePattern = null;
	private String headerPattern = null;
	/**
	 * Fixed-width layout: when this list is non-empty, toString reports widths, alignment and the
	 * replace and pad characters instead of the delimiter and pattern fields.
	 */
	private List<Integer> columnWidths;
	private String replaceCharacter;
	private String padCharacter;
	private Alignment alignment = null;
	private String eolDelimiter = null;
	private String beginDelimiter = null;
	private String endDelimiter = null;
	private boolean header = false;
	private boolean multiCharacterDelimiter = false;
	private boolean includeBeginDelimiter = false;
	private boolean includeEndDelimiter = false;
	/**
	 * Unlike the other flags, this one starts true, so a new instance ignores matching errors
	 * until it is set otherwise.
	 */
	private boolean ignoreMatchingErrors = true;
	private boolean ignoreRouteErrors = false;
	/**
	 * Boxed, unlike the other flags: it starts FALSE, but the setter accepts null, and unboxing a
	 * null read from the getter throws NullPointerException.
	 */
	private Boolean beginDelimiterFromVariable = Boolean.FALSE;
	
	public boolean isIncludeEndDelimiter() {
		return includeEndDelimiter;
	}

	public void setIncludeEndDelimiter(boolean includeEndDelimiter) {
		this.includeEndDelimiter = includeEndDelimiter;
	}

	public boolean isIncludeBeginDelimiter() {
		return includeBeginDelimiter;
	}

	public void setIncludeBeginDelimiter(boolean includeBeginDelimiter) {
		this.includeBeginDelimiter = includeBeginDelimiter;
	}
	
	public boolean isMultiCharacterDelimiter() {
        return multiCharacterDelimiter;
    }

    public void setMultiCharacterDelimiter(boolean multiCharacterDelimiter) {
        this.multiCharacterDelimiter = multiCharacterDelimiter;
    }

	public String getBeginDelimiter() {
		return beginDelimiter;
	}

	public void setBeginDelimiter(String beginDelimiter) {
		this.beginDelimiter = beginDelimiter;
	}

	public String getEndDelimiter() {
		return endDelimiter;
	}

	public void setEndDelimiter(String endDelimiter) {
		this.endDelimiter = endDelimiter;
	}
	
	public String getColumnDelimiter() {
		return columnDelimiter;
	}

	public void setColumnDelimiter(String columnDelimiter) {
		this.columnDelimiter = columnDelimiter;
	}

	public String getEolDelimiter() {
		return eolDelimiter;
	}

	public void setEolDelimiter(String eolDelimiter) {
		this.eolDelimiter = eolDelimiter;
	}
	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public String getTuplePattern() {
		return tuplePattern;
	}

	public void setTuplePattern(String tuplePattern) {
		this.tuplePattern = tuplePattern;
	}

	public String getHeaderPattern() {
		return headerPattern;
	}

	public void setHeaderPattern(String headerPattern) {
		this.headerPattern = headerPattern;
	}

	public List<Integer> getColumnWidths() {
        return columnWidths;
    }

    public void setColumnWidths(List<Integer> columnWidths) {
        this.columnWidths = columnWidths;
    }

    public String getReplaceCharacter() {
        return replaceCharacter;
    }

    public void setReplaceCharacter(String replaceCharacter) {
        this.replaceCharacter = replaceCharacter;
    }

    public String getPadCharacter() {
        return padCharacter;
    }

    public void setPadCharacter(String padCharacter) {
        this.padCharacter = padCharacter;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public boolean isIgnoreMatchingErrors() {
        return this.ignoreMatchingErrors;
    }

    public void setIgnoreMatchingErrors(boolean ignoreMatchingErrors) {
        this.ignoreMatchingErrors = ignoreMatchingErrors;
    }

    @Override
    public boolean getIgnoreRouteErrors() {
        return this.ignoreRouteErrors;
    }
    
    @Override
    public void setIgnoreRouteErrors(boolean ignoreRouteErrors) {
        this.ignoreRouteErrors = ignoreRouteErrors;
    }

    @Override
    public RouteVO getOpenApi3Route() {
        throw new UnsupportedOperationException(UNSUPPORTED_OPERATION_OPENAPI);
    }

    @Override
    public void setOpenApi3Route(RouteVO openApi3Route) {
        throw new UnsupportedOperationException(UNSUPPORTED_OPERATION_OPENAPI);
    }

    /**
     * The default base view accessors reuse the OpenAPI message and throw for reads and writes
     * alike.
     */
    @Override
    public RouteVO getDefaultConfBaseView() {
        throw new UnsupportedOperationException(UNSUPPORTED_OPERATION_OPENAPI);
    }

    @Override
    public void setDefaultConfBaseView(RouteVO defaultConfBaseView) {
        throw new UnsupportedOperationException(UNSUPPORTED_OPERATION_OPENAPI);
    }

    public Boolean getBeginDelimiterFromVariable() {
        return beginDelimiterFromVariable;
    }

    public void setBeginDelimiterFromVariable(Boolean beginDelimiterFromVariable) {
        this.beginDelimiterFromVariable = beginDelimiterFromVariable;
    }

    @Override
    public RouteVO getDataRoute() {
        return dataRoute;
    }
    
    @Override
    public void setDataRoute(RouteVO dataRoute) {
        this.dataRoute  = dataRoute;
    }
    
    /**
     * Returns this object itself, so code that holds it through the routes interface can get back
     * to the data source without a cast or a copy.
     */
    @Override
    public DataSourceVO getDataSourcerVO() {
        return this;
    }

    /**
     * Example: with columnWidths [10, 5] the output lists columnWidths='[10, 5]', alignment and
     * the replace and pad characters, and it leaves out the column delimiter and patterns. With
     * null or empty widths it lists the delimiter and pattern fields instead. Both layouts end
     * with the inherited source configuration.
     */
    @Override
    public String toString() {
        // Stays empty unless the flag is true, so the multi-character setting appears only in the
        // delimiter layout and only when it is enabled.
        String multiCharacterDelimiterString = "";
        if (this.multiCharacterDelimiter) {
            multiCharacterDelimiterString = ", multi_character_delimiter=" + this.multiCharacterDelimiter;
        }
        
        // CollectionUtils.isNotEmpty treats null as empty, so an unset list selects the delimiter
        // layout without a separate null check.
        if (CollectionUtils.isNotEmpty(columnWidths)){
            return "DFDataSourceVO{" +
                    "beginDelimiter='" + this.beginDelimiter + '\'' +
                    ", dataRoute=" + this.dataRoute +
                    ", columnWidths='" + this.columnWidths + '\'' +
                    ", alignment='" + this.alignment + '\'' +
                    ", replaceCharacter='" + this.replaceCharacter + '\'' +
                    ", padCharacter='" + this.padCharacter + '\'' +
                    ", endDelimiter='" + this.endDelimiter + '\'' +
                    ", header=" + this.header +
                    ", includeBeginDelimiter=" + this.includeBeginDelimiter +
                    ", sourceConfiguration=" + this.getSourceConfigurationVO() +
                    '}';
        } else {
            return "DFDataSourceVO{" +
                    "beginDelimiter='" + this.beginDelimiter + '\'' +
                    ", dataRoute=" + this.dataRoute +
                    ", columnDelimiter='" + this.columnDelimiter + '\'' +
                    ", tuplePattern='" + this.tuplePattern + '\'' +
                    ", headerPattern='" + this.headerPattern + '\'' +
                    ", eolDelimiter='" + this.eolDelimiter + '\'' +
                    ", endDelimiter='" + this.endDelimiter + '\'' +
                    ", header=" + this.header +
                    multiCharacterDelimiterString +
                    ", includeBeginDelimiter=" + this.includeBeginDelimiter +
                    ", sourceConfiguration=" + this.getSourceConfigurationVO() +
                    '}';
        }
    }

    /**
     * Returns an immutable empty list when no route is set. Otherwise Arrays.asList gives a
     * fixed-size one-element list, so callers cannot add or remove routes through the result.
     */
    @Override
    public Collection<RouteVO> getRoutesVO() {
        if (this.dataRoute == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(this.dataRoute);
    }

}
