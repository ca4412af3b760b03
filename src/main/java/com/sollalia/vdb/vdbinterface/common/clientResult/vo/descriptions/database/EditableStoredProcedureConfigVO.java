/*
 * Describes the privileges configured on a named stored procedure: three optional flags for
 * execute, write and metadata access, plus optional row, column and custom privilege objects. Each
 * flag is a boxed Boolean, so null stands for "not set", and toString shows it as "unknown".
 * copy() builds a separate instance. It shares the name and flag values but duplicates every
 * non-null privilege object through that object's own copy().
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class EditableStoredProcedureConfigVO extends VDBObject implements ICloneable<EditableStoredProcedureConfigVO> {
        
        protected static final long serialVersionUID = 2679996503850235029L;
        private static final String UNKNOWN = "unknown";
        
        /**
         * Null means the privilege was never set, so callers that unbox this value in a condition
         * get a NullPointerException in that case.
         */
        private Boolean execute;
        private Boolean write;
        private Boolean metadata;

        /**
         * The three privilege objects start as null, and copy() leaves them null in the copy; it
         * never creates empty ones.
         */
        private RowPrivilegesVO rowPrivileges = null;
        private ColumnPrivilegesVO columnPrivileges = null;
        private CustomPrivilegesVO customPrivileges = null;

        public EditableStoredProcedureConfigVO() {
                super();
        }

        public Boolean getExecutePrivilege() {
                return execute;
        }
        
        public void setExecutePrivilege(Boolean execute) {
                this.execute = execute;
        }

        public Boolean getWritePrivilege() {
                return write;
        }

        public void setWritePrivilege(Boolean write) {
                this.write = write;
        }

        public Boolean getMetadataPrivilege() {
                return metadata;
        }

        public void setMetadataPrivilege(Boolean metadata) {
                this.metadata = metadata;
        }

        public RowPrivilegesVO getRowPrivileges() {
                return rowPrivileges;
        }

        public void setRowPrivileges(RowPrivilegesVO rowPrivileges) {
                this.rowPrivileges = rowPrivileges;
        }

        public ColumnPrivilegesVO getColumnPrivileges() {
                return columnPrivileges;
        }

        public void setColumnPrivileges(ColumnPrivilegesVO columnPrivileges) {
                this.columnPrivileges = columnPrivileges;
        }

        public CustomPrivilegesVO getCustomPrivileges() {
                return customPrivileges;
        }

        public void setCustomPrivileges(CustomPrivilegesVO customPrivileges) {
                this.customPrivileges = customPrivileges;
        }

        /**
         * Only the three flags appear, in the order metadata, execute, write; the name and
         * privilege objects are left out. For example, metadata true, execute unset and write
         * false give "METADATA: true EXECUTE: unknown WRITE: false".
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("METADATA: ");
            sb.append(metadata != null ? metadata.toString() : UNKNOWN);
            sb.append(" EXECUTE: ");
            sb.append(execute != null ? execute.toString() : UNKNOWN);
            sb.append(" WRITE: ");
            sb.append(write != null ? write.toString() : UNKNOWN);

            return sb.toString();
        }
        
        /**
         * Every field is listed here by hand, so a field added to the class is dropped from copies
         * until it is added to this method. Nested privilege objects are copied rather than
         * shared, so editing them on the copy leaves this instance unchanged.
         */
        @Override
        public EditableStoredProcedureConfigVO copy() {
                EditableStoredProcedureConfigVO config = new EditableStoredProcedureConfigVO();
                config.setName(this.getName());
                config.setExecutePrivilege(this.getExecutePrivilege());
                config.setWritePrivilege(this.getWritePrivilege());
                config.setMetadataPrivilege(this.getMetadataPrivilege());
                if (this.getColumnPrivileges() != null) {
                        config.setColumnPrivileges(this.getColumnPrivileges().copy());
                }
                if (this.getRowPrivileges() != null) {
                        config.setRowPrivileges(this.getRowPrivileges().copy());
                }
                if (this.getCustomPrivileges() != null)
                {
                        config.setCustomPrivileges(this.getCustomPrivileges().copy());
                }
                return config;
        }
}
