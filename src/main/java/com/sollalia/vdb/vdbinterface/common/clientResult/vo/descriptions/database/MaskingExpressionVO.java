/*
 * Describes how one value is masked: a masking type and, for the custom type, a function-parameter
 * expression. The type is stored twice, as the enum and as an int code. The int code is what Java
 * serialization keeps, because the enum field is transient. setType and setInternalType update
 * both forms together. After deserialization, getType rebuilds the enum from the int on first use.
 * Null or unknown types map to HIDE in both directions.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.io.Serializable;

public class MaskingExpressionVO implements Serializable, ICloneable<MaskingExpressionVO> {

    private static final long serialVersionUID = -5238090738617846669L;
    
    /**
     * These int codes pair one-to-one with the Type constants, but they do not match the
     * constants' ordinal() values. For example, Type.CUSTOM is declared first, so its ordinal is
     * 0, while its code is 1. Convert with typeToInternalType and internalTypeToType instead.
     */
    public static final int DEFAULT = 0;
    public static final int CUSTOM = 1;
    public static final int FIRST_4 = 2;
    public static final int HIDE = 3;
    public static final int LATEST_4 = 4;
    public static final int ONLY_YEAR = 5;
    public static final int REDACT = 6;
    public static final int REDACT_ASTERISK = 7;
    public static final int REMOVE_TIME = 8;
    public static final int REMOVE_DAY = 9;
    public static final int ROUND = 10;
    public static final int SET_0 = 11;
    public static final int SET_MINUS_1 = 12;
    
    /**
     * Each constant's toString gives a display label, while vqlName gives the constant's name.
     * Because of this, Type.valueOf(t.toString()) throws an IllegalArgumentException: for example,
     * Type.valueOf("Custom") fails. Use name() or vqlName() when a value must be read back.
     */
    public enum Type {
        
        CUSTOM {
            @Override
            public String vqlName() {
                return "CUSTOM";
            }
            
            @Override
            public String toString() {
                return "Custom";
            }
            
        }, DEFAULT {
            @Override
            public String vqlName() {
                return "DEFAULT";
            }
            
            @Override
            public String toString() {
                return "Default";
            }
        }, FIRST_4 {
            @Override
            public String vqlName() {
                return "FIRST_4";
            }
            
            @Override
            public String toString() {
                return "Show first 4 characters";
            }
        }, HIDE {
            @Override
            public String vqlName() {
                return "HIDE";
            }
            
            @Override
            public String toString() {
                return "Hide";
            }
        }, LATEST_4 {
            @Override
            public String vqlName() {
               return "LATEST_4";
            }
            
            @Override
            public String toString() {
                return "Show last 4 characters";
            }
        }, ONLY_YEAR {
            @Override
            public String vqlName() {
                return "ONLY_YEAR";
            }
            
            @Override
            public String toString() {
                return "Only year";
            }
        }, REDACT {
            @Override
            public String vqlName() {
                return "REDACT";
            }
            
            @Override
            public String toString() {
                return "Redact";
            }
        }, REDACT_ASTERISK {
            @Override
            public String vqlName() {
                return "REDACT_ASTERISK";
            }
            
            @Override
            public String toString() {
                return "Redact with asterisk";
            }
        }, REMOVE_TIME {
            @Override
            public String vqlName() {
                return "REMOVE_TIME";
            }
            
            @Override
            public String toString() {
                return "Remove time";
            }
        }, REMOVE_DAY {
            @Override
            public String vqlName() {
                return "REMOVE_DAY";
            }
            
            @Override
            public String toString() {
                return "Remove day";
            }
        }, ROUND {
            @Override
            public String vqlName() {
                return "ROUND";
            }
            
            @Override
            public String toString() {
                return "Round";
            }
        }, SET_0 {
            @Override
            public String vqlName() {
                return "SET_0";
            }
            
            @Override
            public String toString() {
                return "Set to 0";
            }
        }, SET_MINUS_1 {
            @Override
            public String vqlName() {
                return "SET_MINUS_1";
            }
            
            @Override
            public String toString() {
                return "Set to -1";
            }
        };
            
        public abstract String vqlName();
    }
    
    /**
     * Being transient, this field is null after Java deserialization; internalType carries the
     * value, and getType restores this field from it.
     */
    private transient Type type;
    private int internalType;
    
    
    /** Only required when custom expression is set. **/
    private FunctionParameterVO customExpression;
    
    /**
     * With no arguments, internalType is 0 and type is null, so getType returns Type.DEFAULT.
     */
    public MaskingExpressionVO() {
    }
    
    /**
     * setType overwrites the first assignment and also sets internalType. A null type stores the
     * code for HIDE, 3, and leaves type null, so getType later returns Type.HIDE rather than null.
     */
    public MaskingExpressionVO(Type type, FunctionParameterVO customExpression) {
        this.type = type;
        this.customExpression = customExpression;
        setType(type);
    }
    
    public MaskingExpressionVO(Type type) {
        this(type, null);
    }

    /**
     * This is a lazy rebuild. When type is null, whether after deserialization or after a null was
     * set, it is derived from internalType and cached.
     */
    public Type getType() {
        if (this.type == null) {
            this.type = internalTypeToType(this.internalType);
        }
        return this.type;
    }

    public MaskingExpressionVO setType(Type type) {
        this.type = type;
        this.internalType = typeToInternalType(type);
        return this;
    }

    public int getInternalType() {
        return internalType;
    }

    /**
     * The int is stored exactly as given, even when it is out of range, while type falls back to
     * HIDE. For example, 42 makes getInternalType return 42 but getType return Type.HIDE.
     */
    public MaskingExpressionVO setInternalType(int internalType) {
        this.internalType = internalType;
        this.type = internalTypeToType(internalType);
        return this;
    }

    public FunctionParameterVO getCustomExpression() {
        return customExpression;
    }

    /**
     * No check ties this to the type, so an expression can be kept alongside any non-CUSTOM type.
     */
    public MaskingExpressionVO setCustomExpression(FunctionParameterVO customExpression) {
        this.customExpression = customExpression;
        return this;
    }
    
    public boolean isCustomExpression() {
        return Type.CUSTOM.equals(this.getType());
    }
    
    
    /**
     * A null input, and any constant without a case, maps to the HIDE code, 3.
     */
    public static int typeToInternalType(Type type) {
        if (type == null) {
            return HIDE;
        }
        switch (type) {
            case CUSTOM:
                return CUSTOM; 
            case DEFAULT:
                return DEFAULT;
            case FIRST_4:
                return FIRST_4;
            case HIDE:
                return HIDE;
            case LATEST_4:
                return LATEST_4;
            case ONLY_YEAR:
                return ONLY_YEAR;
            case REDACT:
                return REDACT;
            case REDACT_ASTERISK:
                return REDACT_ASTERISK;
            case REMOVE_TIME:
                return REMOVE_TIME;
            case REMOVE_DAY:
                return REMOVE_DAY;
            case ROUND:
                return ROUND;
            case SET_0:
                return SET_0;
            case SET_MINUS_1:
                return SET_MINUS_1;
            default:
                return HIDE;
        }
    }
    
    /**
     * Any int without a matching code, such as -1 or 42, maps to Type.HIDE.
     */
    public static Type internalTypeToType(int type) {
        if (type == DEFAULT) {
            return Type.DEFAULT;
        } else if (type == CUSTOM) {
            return Type.CUSTOM;
        } else if (type == FIRST_4) {
            return Type.FIRST_4;
        } else if (type == HIDE) {
            return Type.HIDE;
        } else if (type == LATEST_4) {
            return Type.LATEST_4;
        } else if (type == ONLY_YEAR) {
            return Type.ONLY_YEAR;
        } else if (type == REDACT) {
            return Type.REDACT;
        } else if (type == REDACT_ASTERISK) {
            return Type.REDACT_ASTERISK;
        } else if (type == REMOVE_TIME) {
            return Type.REMOVE_TIME;
        } else if (type == REMOVE_DAY) {
            return Type.REMOVE_DAY;
        } else if (type == ROUND) {
            return Type.ROUND;
        } else if (type == SET_0) {
            return Type.SET_0;
        } else if (type == SET_MINUS_1) {
            return Type.SET_MINUS_1;
        } else {
            return Type.HIDE;
        }
    }
    
    /**
     * This is true for every type except null, HIDE and DEFAULT, so ROUND and FIRST_4 count as
     * well as CUSTOM. It is broader than isCustomExpression, which is true only for CUSTOM.
     */
    public static boolean isCustomMasking(Type type) {
        if (type == null || Type.HIDE.equals(type) || Type.DEFAULT.equals(type)) {
            return false;
        }
        return true;
    }

    /**
     * The type is copied through internalType, which also rebuilds the copy's enum. As a result,
     * an object built with a null type gives a copy whose getType returns HIDE. The custom
     * expression is duplicated through its own copy(), not shared.
     */
    @Override
    public MaskingExpressionVO copy() {
        MaskingExpressionVO out = new MaskingExpressionVO();
        if (this.customExpression != null) {
            out.setCustomExpression(this.customExpression.copy());
        }
        out.setInternalType(this.internalType);
        return out;
    }
}
