/*
 * Carries a snapshot of a server's contents: jars and maps keyed by name, the jars and maps marked
 * as deleted in version control, and collections of tags, users, roles and policies. Every field
 * starts as an immutable empty map or list, so a fresh instance can be read and printed at once.
 * Writing into those defaults throws, so callers replace whole collections through the setters.
 * toString walks the groups in a fixed order and prints only those that are not empty.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.server;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyVcsInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleVcsInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagExtendedVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVcsInfoVO;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class ServerVO extends VDBObject 
{
    
    protected static final long serialVersionUID = -6680248513355920525L;
    
    /**
     * Keyed by jar name; toString prints only the keys, never the JarDescVO values.
     */
    private Map<String, JarDescVO> jars;
    private Map<String, MapDescVO> maps;
    
    /**
     * Collections.emptyMap() is immutable: calling put on this default throws
     * UnsupportedOperationException, so assign a new map through the setter instead.
     */
    private Map<String, MapDescVO> vcsDeletedMaps = Collections.emptyMap();
    private Map<String, JarDescVO> vcsDeletedJars = Collections.emptyMap();

    private Collection<TagExtendedVO> tags = Collections.emptyList();
    private Collection<UserVcsInfoVO> users = Collections.emptyList();
    private Collection<RoleVcsInfoVO> roles = Collections.emptyList();
    private Collection<PolicyVcsInfoVO> policies = Collections.emptyList();

    
    /**
     * Jars and maps get their empty defaults here, while the other fields get theirs at
     * declaration; either way a new instance holds only empty, unmodifiable collections.
     */
    public ServerVO()
    {
        this.jars = Collections.emptyMap();
        this.maps = Collections.emptyMap();
    }




    public Map<String, JarDescVO> getJars()
    {
        return this.jars;
    }

    /**
     * toString expects a non-null map here, because the map sections call isEmpty on it without a
     * null check; the same holds for the other three map setters.
     */
    public void setJars(Map<String, JarDescVO> jars)
    {
        this.jars = jars;
    }

    public Map<String, MapDescVO> getMaps()
    {
        return this.maps;
    }

    public void setMaps(Map<String, MapDescVO> maps)
    {
        this.maps = maps;
    }

    public Map<String, MapDescVO> getVcsDeletedMaps()
    {
        return this.vcsDeletedMaps;
    }

    public void setVcsDeletedMaps(Map<String, MapDescVO> vcsDeletedMaps)
    {
        this.vcsDeletedMaps = vcsDeletedMaps;
    }

    public Map<String, JarDescVO> getVcsDeletedJars()
    {
        return this.vcsDeletedJars;
    }

    public void setVcsDeletedJars(Map<String, JarDescVO> vcsDeletedJars)
    {
        this.vcsDeletedJars = vcsDeletedJars;
    }
    
    public Collection<TagExtendedVO> getTags()
    {
        return tags;
    }

    public void setTags(Collection<TagExtendedVO> tags)
    {
        this.tags = tags;
    }
    
    public Collection<UserVcsInfoVO> getUsers()
    {
        return users;
    }

    public void setUsers(Collection<UserVcsInfoVO> users)
    {
        this.users = users;
    }

    public void setRoles(Collection<RoleVcsInfoVO> roles)
    {
        this.roles = roles;
    }
    
    public Collection<RoleVcsInfoVO> getRoles() 
    {
        return roles;
    }

    public void setPolicies(Collection<PolicyVcsInfoVO> policies)
    {
        this.policies = policies;
    }
    
    public Collection<PolicyVcsInfoVO> getPolicies() 
    {
        return policies;
    }
    
    
    
    public String toString()
    {
        // Example: with jars {a, b} and everything else empty, the result is "ServerVO [ ", a
        // newline and tab, "Jars: a b ", then a newline and " ]". Keys appear in the map's own
        // iteration order.
        StringBuilder sb = new StringBuilder("ServerVO [ ");
     
        if (! getJars().isEmpty()) 
        {
            sb.append("\n").append("\t").append("Jars: ");
            for (String jar : getJars().keySet()) 
            {
                sb.append(jar).append(" ");
            }
        }
        
        if (! getVcsDeletedJars().isEmpty())
        {
            sb.append("\n").append("\t").append("VCS-deleted jars: ");
            for (String jar : getVcsDeletedJars().keySet())
            {
                sb.append(jar).append(" ");
            }
        }

        if (! getMaps().isEmpty()) 
        {
            sb.append("\n").append("\t").append("Maps: ");
            for (String map : getMaps().keySet()) 
            {
                sb.append(map).append(" ");
            }
        } 
        
        if (! getVcsDeletedMaps().isEmpty()) 
        {
            sb.append("\n").append("\t").append("VCS-deleted maps: ");
            for (String map : getVcsDeletedMaps().keySet()) 
            {
                sb.append(map).append(" ");
            }
        }
        
        // Unlike the map sections above, the collection sections accept null, so their setters may
        // be given null. Each element is printed through its own toString, one per line.
        if (getTags() != null && !getTags().isEmpty())
        {
            sb.append('\n').append('\t').append("Tags:\n");
            for (TagExtendedVO tag : getTags())
            {
                sb.append(tag).append('\n');
            }
        }

        if (getUsers() != null && !getUsers().isEmpty())
        {
            sb.append('\n').append('\t').append("Users:\n");
            for (UserVcsInfoVO user : getUsers())
            {
                sb.append(user).append('\n');
            }
        }

        if (getRoles() != null && !getRoles().isEmpty())
        {
            sb.append('\n').append('\t').append("Roles:\n");
            for (RoleVcsInfoVO role : getRoles())
            {
                sb.append(role).append('\n');
            }
        }
        
        if (getPolicies() != null && !getPolicies().isEmpty()) 
        {
            sb.append('\n').append('\t').append("Policies:\n");
            for (PolicyVcsInfoVO policy : getPolicies())
            {
                sb.append(policy).append('\n');
            }
        }
        
        // The closing bracket is always appended, so an all-empty instance still prints "ServerVO
        // [ ", a newline, and " ]".
        sb.append("\n").append(" ]");
        return sb.toString();
    }
}
