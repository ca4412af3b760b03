/*
 * Wraps one offset restriction type, and orders and compares configurations by that type's level.
 * The nested enum gives each type a numeric level and a display text, and offers lookup by
 * constant name and a list of all types. compareTo, equals and hashCode all read only the level,
 * so two configurations with the same type are equal and sort together.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

public class OffsetRestrictionConfigVO extends VDBObject implements Comparable<OffsetRestrictionConfigVO> {

    private static final long serialVersionUID = 1565494396033934181L;

    public enum OffsetRestrictionTypeVO {

        /**
         * Levels rise by 10 in declaration order. Configurations are compared only by level, so
         * two constants sharing a level would make their configurations equal.
         */
        NONE(10, "None"),
        FETCH(20, "FETCH"),
        ORDER_BY(30, "ORDER BY"),
        FETCH_ORDER_BY(40, "FETCH and ORDER BY"),
        NO_ORDER_BY(50, "No ORDER BY"),
        FETCH_NO_ORDER_BY(60, "FETCH, but no ORDER BY");

        private final int level;

        private final String description;

        private OffsetRestrictionTypeVO(int level, String description) {
            this.level = level;
            this.description = description;
        }

        public static OffsetRestrictionTypeVO getDefault() {
            return NONE;
        }


        /**
         * Builds a new mutable list holding every constant in declaration order, since EnumSet
         * iterates by ordinal.
         */
        public static List<OffsetRestrictionTypeVO> getOffsetRestrictionTypeVOAllowedValues() {

            LinkedList<OffsetRestrictionTypeVO> offsetRestrictionTypeAllowedValues = new LinkedList<OffsetRestrictionTypeVO>();
            for (final OffsetRestrictionTypeVO cr : EnumSet.allOf(OffsetRestrictionTypeVO.class)) {
                offsetRestrictionTypeAllowedValues.add(cr);
            }
            return offsetRestrictionTypeAllowedValues;
        }

        /**
         * True for any constant and false for null, since EnumSet.contains accepts null and
         * returns false.
         */
        public static boolean contains(OffsetRestrictionTypeVO value) {
            return EnumSet.allOf(OffsetRestrictionTypeVO.class).contains(value);
        }

        /**
         * Matches the constant name, not the description: "ORDER_BY" gives ORDER_BY, while "ORDER
         * BY", null and any unknown name give null.
         */
        public static OffsetRestrictionTypeVO getItem(String offsetRestrictionTypeVOName) {
            try {
                if (offsetRestrictionTypeVOName == null) {
                    return null;
                }

                return valueOf(offsetRestrictionTypeVOName);
            } catch (final IllegalArgumentException e) {
                return null;
            }
        }

        public int getLevel() {
            return level;
        }

        public String getDescription() {
            return description;
        }

    }

    private OffsetRestrictionTypeVO offsetRestrictionTypeVO;

    public OffsetRestrictionConfigVO(final OffsetRestrictionTypeVO offsetRestrictionTypeVO) {
        this.offsetRestrictionTypeVO = offsetRestrictionTypeVO;
    }

    public OffsetRestrictionTypeVO getOffsetRestrictionType() {
        return offsetRestrictionTypeVO;
    }

    public void setOffsetRestrictionType(final OffsetRestrictionTypeVO offsetRestrictionTypeVO) {
        this.offsetRestrictionTypeVO = offsetRestrictionTypeVO;
    }

    @Override
    public int compareTo(final OffsetRestrictionConfigVO offsetRestrictionConfigVO) {

        // A null argument ranks below this one; otherwise the levels decide, so FETCH (20) against
        // ORDER_BY (30) gives -1. The type held here must be non-null.
        if (offsetRestrictionConfigVO == null || this.offsetRestrictionTypeVO.level > offsetRestrictionConfigVO.getOffsetRestrictionType().level) {
            return 1;
        } else if (this.offsetRestrictionTypeVO.level < offsetRestrictionConfigVO.getOffsetRestrictionType().level) {
            return  -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OffsetRestrictionConfigVO && this.offsetRestrictionTypeVO.level == ((OffsetRestrictionConfigVO)o).getOffsetRestrictionType().level;
    }

    @Override
    public int hashCode() {
        // Uses only the level, matching equals; for example, NONE gives 31 * 1 + 10 = 41.
        final int prime = 31;
        int result = 1;
        result = prime * result + (offsetRestrictionTypeVO.level);
        return result;
    }


}
