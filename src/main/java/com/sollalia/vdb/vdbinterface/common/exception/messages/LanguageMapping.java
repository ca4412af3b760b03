/*
 * Keeps Message objects in a map keyed by name and renders them through Message.print with no
 * argument, one argument or an argument array. Each getMessage overload does the same lookup and
 * returns null when the key has no stored message, so callers must handle null rather than expect
 * an exception.
 */
package com.sollalia.vdb.vdbinterface.common.exception.messages;

import java.util.HashMap;
import java.util.Map;

public class LanguageMapping {

    private Map<String, Message> _messages;

    

    public LanguageMapping() {
        
        super();
        
        this._messages = new HashMap<String, Message>();
    }
    
    /**
     * HashMap.put overwrites, so adding a message under an existing name replaces the earlier one.
     */
    public void addMessage(String name, Message msg) {
        
        this._messages.put(name, msg);
    }
    
    public String getMessage(String key) {
        
        Message msg = this._messages.get(key);
        
        if (msg == null) {
            
            return null;
        }
        
        return this._messages.get(key).print();
    }
    
    /**
     * The args array is passed to print as given; how its entries fill the text is up to Message.
     */
    public String getMessage(String key, String[] args) {
        
        Message msg = this._messages.get(key);
        
        if (msg == null) {
            
            return null;
        }
        
        return this._messages.get(key).print(args);
    }
    
    public String getMessage(String key, String arg) {
        
        Message msg = this._messages.get(key);
        
        if (msg == null) {
            
            return null;
        }
        
        return this._messages.get(key).print(arg);
    }

}
