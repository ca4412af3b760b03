/*
 * Shared base for the wrapper handlers in this package, with helpers that turn wrapper metadata
 * and collections into values a result set cell can hold. convertMetadata walks an output schema
 * register recursively into ordered maps and lists. getList and getMapAsList flatten a collection
 * or a map into one comma-separated string.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.printer.MessageVOHandler;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implement MessageVOHandler for all Wrapper messages
 * 
 */
public abstract class WrapperVOHandler implements MessageVOHandler {
  
  /**
   * Returns a LinkedHashMap keyed by each raw value's name, in the register's order; a null
   * register gives null.
   */
  protected Map<String, Object> convertMetadata(WrapperMetaRegisterRawVO metadata) {
    if (metadata == null) {
      return null;
    }
    Map<String, Object> result = new LinkedHashMap<String, Object>();
    Object value;
    value = null;
    for (WrapperMetaRawValueVO rawValue : metadata.getMetaRawValues()) {

      // raw type 2: register
      if (rawValue.getRawType() == 2) {
        WrapperMetaRegisterRawVO reg = (WrapperMetaRegisterRawVO) rawValue;
        value = convertMetadata(reg);

      // raw type 1: array
      } else if (rawValue.getRawType() == 1) {

        WrapperMetaArrayRawVO array = (WrapperMetaArrayRawVO) rawValue;
        value = new LinkedList<Object>(convertMetadata(array
            .getMetaRegister()).values());

      } else {

        // A simple field becomes a map with keys name, mapping and type, where type holds the name
        // of the simple value's type object.
        WrapperMetaSimpleRawVO simple = (WrapperMetaSimpleRawVO) rawValue;

        Map<String, Object> simpleReg = new LinkedHashMap<String, Object>();
        simpleReg.put("name", simple.getName());
        simpleReg.put("mapping", simple.getMapping());
        simpleReg.put("type", simple.getType().getName());

        value = simpleReg;

      }
      // A repeated name replaces the earlier value but keeps the first key's position in the
      // LinkedHashMap.
      result.put(rawValue.getName(), value);

    }
    return result;
  }

  /**
   * Joins the elements with "," and no spaces, so [a, b, c] gives "a,b,c"; a null or empty
   * collection gives "".
   */
  protected String getList(Collection c) {
    StringBuilder result = new StringBuilder();
    if (c != null) {
      Iterator it = c.iterator();
      while (it.hasNext()) {
        result.append(it.next());
        if (it.hasNext()) {
          result.append(",");
        }
      }
    }

    return result.toString();
  }

  /**
   * Joins entries as "key : value" separated by ",", so {x=1, y=2} gives "x : 1,y : 2"; a null or
   * empty map gives "".
   */
  protected String getMapAsList(Map map) {

    StringBuilder result = new StringBuilder();

    if (map != null) {
      Iterator it = map.keySet().iterator();
      while (it.hasNext()) {
        Object key = it.next();
        result.append(key + " : " + map.get(key));
        if (it.hasNext())
        {
          result.append(",");
        }
      }
    }
    return result.toString();

  }

}
