package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user;

/**
 * 
 *  Class used to transfer to client users without any privileges or roles assigned.
 *
 */
public class UserWithoutPrivilegesVO extends UserVO{

    /**
     * Serial id.
     */
    protected static final long serialVersionUID = 3144539426569118181L;
    

    /**
     * Creates a copy of this beans
     */
    @Override
    public UserVO copy() {
        // Overridden so that copy returns a UserWithoutPrivilegesVO instead of a plain UserVO.
        final UserWithoutPrivilegesVO clone = new UserWithoutPrivilegesVO();
        super.copyProperties(clone);
        return clone;
    }
}
