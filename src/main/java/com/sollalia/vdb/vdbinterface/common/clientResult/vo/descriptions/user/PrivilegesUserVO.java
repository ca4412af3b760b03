/*
 * Subclasses UserVO so that copy builds a new PrivilegesUserVO and fills it through the inherited
 * copyProperties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user;

public class PrivilegesUserVO extends UserVO {
//=============================================================================
//  ATTRIBUTES
//=============================================================================
    protected static final long serialVersionUID = -8593121837051020012L;


//=============================================================================
//  PUBLIC MEMBER FUNCTIONS
//=============================================================================

    @Override
    public UserVO copy() {
        // Creating the instance here keeps the copy a PrivilegesUserVO, although the declared
        // return type is only UserVO.
        PrivilegesUserVO user = new PrivilegesUserVO();
        copyProperties(user);
        return user;
    }
}
