/*
 * Maps description VDBObjects to a pair of a main type and an optional subtype, using chains of
 * instanceof checks. mapObjectoToTypeRef chooses the main type first. Only the wrapper and data
 * source branches go on to calculeSubtype, which delegates to one of two subtype chains. VOTypeRef
 * has value equality, so it can serve as a key in hash-based collections.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DFDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.EssbaseDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JSONDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.LDAPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MongoDBDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.ODBCDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.OLAPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPBWBapiDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPERPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SalesforceDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.WSDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.XMLDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.folder.FolderVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVOs;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.DFWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.EssbaseWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JSONWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LDAPWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ODBCWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.OLAPWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPBWBapiWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPERPWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WSWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.XMLWrapperVO;

import java.util.Objects;

/**
 * Normaliza a los VOs de Descriptions a una tipo con sus referencias
 *
 */
public class VOsTypesMapperUtil {
	
	/**
	 * Main categories that mapObjectoToTypeRef can assign.
	 */
	public enum VOType{
		VIEW, WRAPPER, FOLDER, DATASOURCE, TAG, MAP, TYPE;
	}
	
	/**
	 * Connector kinds that are shared by wrappers and data sources, so the same constant can mark
	 * a wrapper and a data source of the same kind.
	 */
	public enum VOSubType{
		DF, JDBC, CUSTOM, ODBC, WS, XML, JSON, SAPBWBAPI, SAPERP, OLAP, LDAP, ESSBASE, SALESFORCE, MONGODB;
	}

	/**
	 * The first matching branch wins. A null argument fails every instanceof test and returns
	 * null, as does any unlisted class. For example, an object that is both a WrapperVO and a
	 * JDBCWrapperVO yields type WRAPPER with subtype JDBC.
	 */
	public static VOTypeRef mapObjectoToTypeRef(final VDBObject o){		 
		// Both view classes map to VIEW with no subtype.
		if (o instanceof ViewVO || o instanceof HierarchicalViewVO) {
            return new VOTypeRef(VOType.VIEW);
        } else if (o instanceof WrapperVO) {
            // When the wrapper class is not in the subtype chain, the result is WRAPPER with a
            // null subtype rather than null.
            return new VOTypeRef(VOType.WRAPPER, calculeSubtype(o));
        } else if (o instanceof FolderVO) {
            return new VOTypeRef(VOType.FOLDER);
        } else if (o instanceof DataSourceVO) {
            // Likewise, an unlisted data source class gives DATASOURCE with a null subtype.
            return new VOTypeRef(VOType.DATASOURCE, calculeSubtype(o));
        } else if (o instanceof TagVO || o instanceof TagVOs) {
            // A single tag and a tag collection both map to TAG.
            return new VOTypeRef(VOType.TAG);
        } else if (o instanceof MapVO) {
            return new VOTypeRef(VOType.MAP);
        } else if (o instanceof TypeVO) {
            return new VOTypeRef(VOType.TYPE);
        } else {
            // Callers must handle null for any class not listed.
            return null;
        }
	}

	/**
	 * Tests WrapperVO before DataSourceVO, in the same order as the main mapping.
	 */
	private static VOSubType calculeSubtype(final VDBObject o) {
		if (o instanceof WrapperVO) {
            return getWrapperSubtype(o);
        } else if (o instanceof DataSourceVO) {
            return getDatasourceSubtype(o);
        } else {
            return null;
        }
	}

	/**
	 * Returns null for any data source class not listed here.
	 */
	private static VOSubType getDatasourceSubtype(final VDBObject o) {
		if (o instanceof DFDataSourceVO) {
            return VOSubType.DF;
        } else if (o instanceof JDBCDataSourceVO) {
            return VOSubType.JDBC;
        } else if (o instanceof ODBCDataSourceVO) {
            return VOSubType.ODBC;
        } else if (o instanceof WSDataSourceVO) {
            return VOSubType.WS;
        } else if (o instanceof XMLDataSourceVO) {
            return VOSubType.XML;
        }else if (o instanceof JSONDataSourceVO) {
            return VOSubType.JSON;
        }else if (o instanceof SAPBWBapiDataSourceVO) {
            return VOSubType.SAPBWBAPI;
        }else if (o instanceof SAPERPDataSourceVO) {
            return VOSubType.SAPERP;
        }else if (o instanceof OLAPDataSourceVO) {
            return VOSubType.OLAP; 
        }else if (o instanceof LDAPDataSourceVO) {
            return VOSubType.LDAP; 
        }else if (o instanceof EssbaseDataSourceVO) {
            return VOSubType.ESSBASE;
        }else if (o instanceof SalesforceDataSourceVO) {
            return VOSubType.SALESFORCE;
        }else if (o instanceof MongoDBDataSourceVO) {
            return VOSubType.MONGODB;
        } else {
            return null;
        }
	}

	/**
	 * Returns null for any wrapper class not listed here.
	 */
	private static VOSubType getWrapperSubtype(final VDBObject o) {
		if (o instanceof DFWrapperVO) {
            return VOSubType.DF;
        } else if (o instanceof JDBCWrapperVO) {
            return VOSubType.JDBC;
        } else if (o instanceof ODBCWrapperVO) {
            return VOSubType.ODBC;
        } else if (o instanceof WSWrapperVO) {
            return VOSubType.WS;
        } else if (o instanceof XMLWrapperVO) {
            return VOSubType.XML;
        }else if (o instanceof SAPBWBapiWrapperVO) {
            return VOSubType.SAPBWBAPI;
        }else if (o instanceof JSONWrapperVO) {
            return VOSubType.JSON;
        }else if (o instanceof SAPERPWrapperVO) {
            return VOSubType.SAPERP;
        }else if (o instanceof OLAPWrapperVO) {
            return VOSubType.OLAP;
        }else if (o instanceof LDAPWrapperVO) {
            return VOSubType.LDAP;
        }else if (o instanceof EssbaseWrapperVO) {
            return VOSubType.ESSBASE;
        }else if (o instanceof SalesforceWrapperVO) {
            return VOSubType.SALESFORCE;
        }else if (o instanceof MongoDBWrapperVO) {
            return VOSubType.MONGODB;
        }else {
            return null;
        }
	}
	
	
	/**
	 * Immutable pair of a type and a subtype. The subtype is null for every category except
	 * wrappers and data sources, and it may also be null for those.
	 */
	public static class VOTypeRef {
		private VOType type;
		private VOSubType subtype;
		
		/**
		 * Used for the categories that have no subtype.
		 */
		public VOTypeRef(final VOType type) {
			super();
			this.type = type;
			this.subtype = null;
		}
		
		public VOTypeRef(final VOType type,  final VOSubType subtype) {
			super();
			this.type = type;
			this.subtype = subtype;
		}
		
		public VOType getType() {
			return this.type;
		}
		
		public VOSubType getSubtype() {
			return this.subtype;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
                return true;
            }
			// The getClass comparison makes instances of any subclass unequal to this class.
			if (o == null || getClass() != o.getClass()) {
                return false;
            }
			VOTypeRef voTypeRef = (VOTypeRef) o;
			// Enum constants are singletons, so == compares them by value, and two null subtypes
			// count as equal.
			return type == voTypeRef.type && subtype == voTypeRef.subtype;
		}

		@Override
		public int hashCode() {
			// Consistent with equals. Objects.hash accepts a null subtype.
			return Objects.hash(type, subtype);
		}
	}
}
