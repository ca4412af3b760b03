/*
 * Turns a tree of wrapper field metadata (arrays, registers and simple fields) into VQL text. The
 * two static entry points, procedureColumn2VQL and metaRawValue2VQL, check the node's concrete
 * class and pass it to the matching generateVQL overload. That overload recurses into the children
 * with a MetaRawType that controls per-level output and an indent that grows by four spaces per
 * level. Every node then gets its trailing keywords from getInlineConstraints. The deprecated
 * visite methods build nearly the same text, but keep the current result and indent in instance
 * fields, so one visitor instance must serve one traversal at a time and getVQL is read after
 * accept returns.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCProcedureWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc.IWrapperMetaProcedureColumn;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc.WrapperMetaSimpleProcedureColumnRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

/**
 * WrapperMetaRawValueVisitor implementation that generates the VQL of a jdbc field
 */
public class JDBCWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * Used to log node classes that are rejected and procedure columns that have no parameter
     * type.
     */
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCWrapperMetaRawValue2VQLVisitor");

    /**
     * Holds the text built by the most recent visite call. A parent visite reads it right after
     * calling accept on a child, so it is overwritten at every node and only the root's text is
     * left once the traversal ends.
     */
    private String vql;
    /**
     * Current indentation for the visitor path. It is lengthened by four spaces before children
     * are visited and restored afterwards, so after a complete traversal it is back to the
     * constructor's value.
     */
    private String indentText = "";
    /**
     * Passed to getIdentifier and to mapping escaping in the visitor path, like
     * withGenerateProperties in the static path.
     */
    protected boolean generateProperties = false;

    /**
     * Tells the static generators which context a node is in; getChildrenType gives the context
     * handed to its children. A top-level PROCEDURE_COLUMN gives PROCEDURE_COLUMN_CHILD, which
     * then repeats at every deeper level, while OUTPUT_SCHEMA_FIELD repeats itself. In the shown
     * code, only the simple-field generator tests the value, to decide whether to emit OBL/OPT.
     */
    private static enum MetaRawType {
        PROCEDURE_COLUMN{

            @Override
            public MetaRawType getChildrenType() {
                return PROCEDURE_COLUMN_CHILD;
            }

        },

        PROCEDURE_COLUMN_CHILD{

            @Override
            public MetaRawType getChildrenType() {
                return PROCEDURE_COLUMN_CHILD;
            }

        },

        OUTPUT_SCHEMA_FIELD{

            @Override
            public MetaRawType getChildrenType() {
                return OUTPUT_SCHEMA_FIELD;
            }

        };

        public abstract MetaRawType getChildrenType();
    }

    /**
     * Leaves generateProperties false and the indent empty.
     */
    public JDBCWrapperMetaRawValue2VQLVisitor() {
    }

    /**
     * indentText is where the root's closing parenthesis is placed and the base that children's
     * indentation is built from.
     */
    public JDBCWrapperMetaRawValue2VQLVisitor(final boolean generateProperties, final String indentText) {
        this.generateProperties = generateProperties;
        this.indentText = indentText;
    }


    /**
     * generates the VQL for the procedure column
     *
     * @param procedureRaw
     * @param wrapperVO
     * @param withGenerateProperties
     * @param indentText
     * @return
     */
    public static String procedureColumn2VQL(final WrapperMetaRawValueVO procedureRaw,
                                             final JDBCProcedureWrapperVO wrapperVO,
                                             final boolean withGenerateProperties,
                                             final String indentText) {

        // Subclass tests come first so each node reaches its own overload. A node that is none of
        // the three kinds is logged and rejected with IllegalArgumentException.
        if (procedureRaw instanceof WrapperMetaArrayRawVO) {

            return generateVQL((WrapperMetaArrayRawVO) procedureRaw,
                    MetaRawType.PROCEDURE_COLUMN,
                    wrapperVO,
                    withGenerateProperties,
                    indentText);

        } else if (procedureRaw instanceof WrapperMetaRegisterRawVO) {

            return generateVQL((WrapperMetaRegisterRawVO) procedureRaw,
                    MetaRawType.PROCEDURE_COLUMN,
                    wrapperVO,
                    withGenerateProperties,
                    indentText);

        } else if (procedureRaw instanceof WrapperMetaSimpleRawVO) {

            // A simple column is written on one line, so this overload takes no indent.
            return generateVQL((WrapperMetaSimpleRawVO) procedureRaw,
                    MetaRawType.PROCEDURE_COLUMN,
                    wrapperVO,
                    withGenerateProperties);

        } else {
            logger.error("Unknown wrapper procedure column type: " + procedureRaw.getName());
            throw new IllegalArgumentException("Unkwnown procedure column type");
        }
    }

    /**
     * generates the VQL for the create View subquery fields
     *
     * @param metaRaw
     * @param withGenerateProperties
     * @param indentText
     * @return
     */
    public static String metaRawValue2VQL(final WrapperMetaRawValueVO metaRaw,
                                          final boolean withGenerateProperties,
                                          final String indentText) {

        // Same dispatch as procedureColumn2VQL, but with OUTPUT_SCHEMA_FIELD and no wrapperVO. In
        // the shown code wrapperVO is only passed down and never read.
        if (metaRaw instanceof WrapperMetaArrayRawVO) {

            return generateVQL((WrapperMetaArrayRawVO) metaRaw,
                    MetaRawType.OUTPUT_SCHEMA_FIELD,
                    null,
                    withGenerateProperties,
                    indentText);

        } else if (metaRaw instanceof WrapperMetaRegisterRawVO) {

            return generateVQL((WrapperMetaRegisterRawVO) metaRaw,
                    MetaRawType.OUTPUT_SCHEMA_FIELD,
                    null,
                    withGenerateProperties,
                    indentText);

        } else if (metaRaw instanceof WrapperMetaSimpleRawVO) {

            return generateVQL((WrapperMetaSimpleRawVO) metaRaw,
                    MetaRawType.OUTPUT_SCHEMA_FIELD,
                    null,
                    withGenerateProperties);

        } else {
            logger.error("Unknown wrapper field type: " + metaRaw.getName());
            throw new IllegalArgumentException("Unknown field type");
        }
    }

    //METHODS TO GENERATE THE VQL WITHOUT VISITOR

    /**
     * generates the array VQL
     *
     * @param arrayRaw
     * @param type
     * @param wrapperVO
     * @param withGenerateProperties
     * @param indentText
     * @return
     */
    private static String generateVQL(final WrapperMetaArrayRawVO arrayRaw,
                                      final MetaRawType type,
                                      final JDBCProcedureWrapperVO wrapperVO,
                                      final boolean withGenerateProperties,
                                      final String indentText) {

        // The output has the form name [= mapping]: ARRAY OF ( newline, deeper indent, element
        // register, newline, own indent ), followed by properties and keywords. Unlike the
        // register and simple forms, no space is added after the mapping here.
        final StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), withGenerateProperties));

        if (arrayRaw.getMapping() != null) {
            vqlBuffer.append(" = ")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(arrayRaw.getMapping(), withGenerateProperties));
        }
        vqlBuffer.append(": ARRAY OF (");

        // The element is placed four spaces deeper than this array. Passing newIndentText down
        // puts the element's own children deeper still.
        final String newIndentText = indentText + "    ";

        // An array has exactly one element, the register from getMetaRegister, and it is generated
        // in the child context of type.
        vqlBuffer.append('\n')
                .append(newIndentText)
                .append(generateVQL(arrayRaw.getMetaRegister(),
                        type.getChildrenType(),
                        wrapperVO,
                        withGenerateProperties,
                        newIndentText));

        // The closing parenthesis uses the caller's indent, so it lines up with the line that
        // opened the array.
        vqlBuffer.append('\n').append(indentText).append(')');

        // Properties and keywords come after the closing parenthesis, in that order, the same as
        // for registers and simple fields.
        vqlBuffer.append(UtilConverter.getPropertiesMap(arrayRaw.getPropertiesMap()));

        vqlBuffer.append(getInlineConstraints(arrayRaw));

        return vqlBuffer.toString();
    }

    /**
     * generates the register VQL
     *
     * @param registerRaw
     * @param type
     * @param wrapperVO
     * @param withGenerateProperties
     * @param indentText
     * @return
     */
    private static String generateVQL(final WrapperMetaRegisterRawVO registerRaw,
                                      final MetaRawType type,
                                      final JDBCProcedureWrapperVO wrapperVO,
                                      final boolean withGenerateProperties,
                                      final String indentText) {

        // For a register named r with children x and y at indent "", the result is r: REGISTER OF
        // ( then "\n    x," then "\n    y" then "\n)", followed by properties and keywords.
        final StringBuilder vqlBuffer = new StringBuilder();
        // A register with no name writes neither the header nor the closing parenthesis. It still
        // writes its children, each starting with a newline and the deeper indent.
        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), withGenerateProperties));

            if (registerRaw.getMapping() != null) {
                vqlBuffer.append(" = ")
                        .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(registerRaw.getMapping(), withGenerateProperties))
                        .append(" ");
            }

            vqlBuffer.append(": REGISTER OF (");
        }

        // Children are indented one level deeper even when the register has no header.
        final String newIndentText = indentText + "    ";

        String metaRawVQL = null;
        for (final Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator(); it.hasNext();) {
            final WrapperMetaRawValueVO metaRaw = it.next();

            // Reset on every child so text left from the previous child cannot pass the
            // unknown-type check below.
            metaRawVQL = null;

            if (metaRaw instanceof WrapperMetaArrayRawVO) {

                metaRawVQL = generateVQL((WrapperMetaArrayRawVO) metaRaw,
                        type.getChildrenType(),
                        wrapperVO,
                        withGenerateProperties,
                        newIndentText);

            } else if (metaRaw instanceof WrapperMetaRegisterRawVO) {

                metaRawVQL = generateVQL((WrapperMetaRegisterRawVO) metaRaw,
                        type.getChildrenType(),
                        wrapperVO,
                        withGenerateProperties,
                        newIndentText);

            } else if (metaRaw instanceof WrapperMetaSimpleRawVO) {

                metaRawVQL = generateVQL((WrapperMetaSimpleRawVO) metaRaw,
                        type.getChildrenType(),
                        wrapperVO,
                        withGenerateProperties);

            }

            // null means the child matched none of the three node classes; generation stops with
            // an exception instead of skipping the child.
            if (null == metaRawVQL) {
                logger.error("Unknown wrapper procedure column type: " + metaRaw.getName());
                throw new IllegalArgumentException("Unkwnown procedure column type");
            }

            vqlBuffer.append('\n')
                    .append(newIndentText)
                    .append(metaRawVQL);

            // The comma goes only between children, never after the last. With no children, the
            // header is followed directly by the newline and closing parenthesis.
            if (it.hasNext()) {
                vqlBuffer.append(",");
            }

        }

        if (registerRaw.getName() != null) {
            vqlBuffer.append('\n').append(indentText).append(')');
        }

        // Properties and keywords are appended even for an unnamed register, right after its last
        // child.
        vqlBuffer.append(UtilConverter.getPropertiesMap(registerRaw.getPropertiesMap()));
        vqlBuffer.append(getInlineConstraints(registerRaw));

        return vqlBuffer.toString();
    }

    /**
     * generates the simple column VQL
     *
     * @param simpleRaw
     * @param type
     * @param wrapperVO
     * @param withGenerateProperties
     * @return
     */
    private static String generateVQL(final WrapperMetaSimpleRawVO simpleRaw,
                                      final MetaRawType type,
                                      final JDBCProcedureWrapperVO wrapperVO,
                                      final boolean withGenerateProperties) {

        // The output has the form name [= mapping ] [:type] [status] properties keywords. For
        // example, a mandatory output-schema field gets " (OBL)" after its type.
        final StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), withGenerateProperties));

        if (simpleRaw.getMapping() != null) {
            vqlBuffer.append(" = ")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(),withGenerateProperties))
                    .append(" ");
        }

        // With no type, the colon and type name are left out completely.
        if (simpleRaw.getType() != null) {
            vqlBuffer.append(":")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
        }

        // OBL/OPT appears only for output-schema fields, so procedure columns never carry it at
        // any level. A mandatory field shows OBL even if it is also searchable.
        if (type == MetaRawType.OUTPUT_SCHEMA_FIELD) {

            vqlBuffer.append(simpleRaw.isMandatoryStatus() ? " (OBL)" : (simpleRaw.isSearchStatus() ? " (OPT)" : ""));
        }

        vqlBuffer.append(UtilConverter.getPropertiesMap(simpleRaw.getPropertiesMap()));

        vqlBuffer.append(getInlineConstraints(simpleRaw));

        return vqlBuffer.toString();
    }

    //VISITOR METHODS

    @Override
    @Deprecated
    public void visite(final WrapperMetaArrayRawVO arrayRaw) {

        // Builds the same array text as the static overload, but takes the flag and indent from
        // fields and reads the child's result from vql.
        final StringBuilder vqlBuffer = new StringBuilder();
        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(),generateProperties));
        if (arrayRaw.getMapping() != null) {
            vqlBuffer.append(" = ")
            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(arrayRaw.getMapping(),generateProperties));
        }
        vqlBuffer.append(": ARRAY OF (");

        // Keep the caller's indent so it can be restored once the child is done; without the
        // restore, siblings and the closing parenthesis would drift right.
        final String prevIndentText = indentText;
        indentText = indentText + "    ";
        arrayRaw.getMetaRegister().accept(this); //execute recursively only the child
        // The element line is written with the deeper indent, before the indent is restored on the
        // next line.
        vqlBuffer.append('\n').append(indentText).append(vql);
        indentText = prevIndentText;

        vqlBuffer.append('\n').append(indentText).append(')');

        vqlBuffer.append(UtilConverter.getPropertiesMap(arrayRaw.getPropertiesMap()));

        vqlBuffer.append(getInlineConstraints(arrayRaw));

        vql = vqlBuffer.toString();
    }

    @Override
    @Deprecated
    public void visite(final WrapperMetaRegisterRawVO registerRaw) {

        final StringBuilder vqlBuffer = new StringBuilder();
        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), generateProperties));

            if (registerRaw.getMapping() != null) {
                vqlBuffer.append(" = ")
                .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(registerRaw.getMapping(),generateProperties))
                .append(" ");
            }
            vqlBuffer.append(": REGISTER OF (");
        }
        final String prevIndentText = indentText;
        indentText = indentText + "    ";
        for (final Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator(); it.hasNext();) {
            final WrapperMetaRawValueVO metaRaw = it.next();
            // Each accept overwrites vql, so the value is appended at once, before the next child
            // replaces it.
            metaRaw.accept(this);
            vqlBuffer.append('\n').append(indentText).append(vql);
            if (it.hasNext()) {
                vqlBuffer.append(",");
            }
        }
        // Restored before the closing parenthesis so it lines up with the header.
        indentText = prevIndentText;
        if (registerRaw.getName() != null) {
            vqlBuffer.append('\n').append(indentText).append(')');
        }

        vqlBuffer.append(UtilConverter.getPropertiesMap(registerRaw.getPropertiesMap()));

        vqlBuffer.append(getInlineConstraints(registerRaw));

        vql = vqlBuffer.toString();
    }

    @Override
    @Deprecated
    public void visite(final WrapperMetaSimpleRawVO simpleRaw) {

        final StringBuilder buffer = new StringBuilder();
        buffer.append(UtilConverter.getIdentifier(simpleRaw.getName(),generateProperties));
        if (simpleRaw.getMapping() != null) {
            buffer.append(" = ")
            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(),generateProperties))
            .append(" ");
        }
        if (simpleRaw.getType() != null) {
            buffer.append(":")
            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
        }
        // Unlike the static path, which checks MetaRawType, the visitor path always adds the
        // mandatory or search status.
        buffer.append(simpleRaw.isMandatoryStatus() ? " (OBL)" : (simpleRaw.isSearchStatus() ? " (OPT)" : ""));

        buffer.append(UtilConverter.getPropertiesMap(simpleRaw.getPropertiesMap()));

        buffer.append(getInlineConstraints(simpleRaw));

        this.vql = buffer.toString();
    }

    /**
     * Obtains inline constraints from wrapper sub-output-field.
     *
     * @param rawValue WrapperMetaRawValueVO Output-field related to inline constraints.
     * @return String String fragment with the inline constraints of the wrapper sub-output-field.
     */
    private static String getInlineConstraints(final WrapperMetaRawValueVO rawValue) {

        // Appends keywords in a fixed order: simple-only flags, ESCAPE, NOT NULL, sort order, NOT
        // UPDATEABLE, MAXLEN, ISTABLE/ISCURSOR, indexes, procedure-column flags, then
        // auto-increment and generated flags. For example, a non-nullable field with sortable 1
        // and max length 10 gives " NOT NULL SORTABLE ASC MAXLEN=10".
        final StringBuilder buffer = new StringBuilder();

        // raw type 0: simple value
        if (rawValue.getRawType() == 0) {
            // The cast relies on raw type 0 being reported only by WrapperMetaSimpleRawVO
            // instances.
            WrapperMetaSimpleRawVO simpleRawValue = (WrapperMetaSimpleRawVO) rawValue;
            if (simpleRawValue.isExtern()) {
                buffer.append(" EXTERN");

                // SQLFRAGMENT is written only after EXTERN; without EXTERN the fragment flag is
                // ignored.
                if (rawValue.isSqlFragment()) {
                    buffer.append(" SQLFRAGMENT");
                }
            }

            if (simpleRawValue.isExternWhereExpression()) {
                buffer.append(" EXTERNWHEREEXPRESSION");
            }

            if (simpleRawValue.isWrapperParameter()) {
                buffer.append(" ISPARAMETER");
            }

            if (simpleRawValue.isWrapperVariable()) {
                buffer.append(" ISWRAPPERVARIABLE");
            }

        }
        if (rawValue.isEscape()) {
            buffer.append(" ESCAPE");
        }

        if (!rawValue.isNullable()) {
            buffer.append(" NOT NULL");
        }
        // Codes 0 to 3 give NOT SORTABLE, SORTABLE ASC, SORTABLE DESC and plain SORTABLE. Any
        // other value adds nothing.
        switch (rawValue.getSortable()) {
            case 0:
                buffer.append(" NOT SORTABLE");
                break;
            case 1:
                buffer.append(" SORTABLE ASC");
                break;
            case 2:
                buffer.append(" SORTABLE DESC");
                break;
            case 3:
                buffer.append(" SORTABLE");
                break;
            default:
                break;
        }
        if (!rawValue.isUpdateable()) {
            buffer.append(" NOT UPDATEABLE");
        }

        // The number is written as is, for example " MAXLEN=255".
        if (rawValue.getMaxLength() != null) {
            buffer.append(" MAXLEN=" + rawValue.getMaxLength());
        }

        // raw type 1: array value
        if (rawValue.getRawType() == 1) {
            // A null flag counts as false. ISTABLE wins over ISCURSOR, so at most one of them
            // appears.
            if (((WrapperMetaArrayRawVO) rawValue).getIsTableField() != null && ((WrapperMetaArrayRawVO) rawValue).getIsTableField()) {
                buffer.append(" ISTABLE");
            } else if (((WrapperMetaArrayRawVO) rawValue).getIsCursorField() != null && ((WrapperMetaArrayRawVO) rawValue).getIsCursorField()) {
                buffer.append(" ISCURSOR");
            }
        }

        // Only positive indexes are written; null, 0 or negative values are left out. For example,
        // index 2 gives " PARAMINDEX=2".
        if (rawValue.getParameterIndex() != null && rawValue.getParameterIndex().intValue() > 0) {
            buffer.append(" PARAMINDEX=" + rawValue.getParameterIndex());
        }

        final Integer resultSetIndex;
        if (null != (resultSetIndex = rawValue.getResultSetIndex()) && resultSetIndex.intValue() > 0) {
            buffer.append(" RESULTSETINDEX=" + resultSetIndex.intValue()); //$NON-NLS-1$
        }

        // Procedure columns also carry a parameter type. A missing type is only logged, and
        // generation continues without PARAMTYPE.
        if (rawValue instanceof IWrapperMetaProcedureColumn) {
            Integer columnType;

            if (null != (columnType = ((IWrapperMetaProcedureColumn) rawValue).getColumnType())) {
                buffer.append(" PARAMTYPE=" + columnType); //$NON-NLS-1$
            } else {
                logger.warn("Unknown procedure column type: " + rawValue.getName() + "(PARAMTYPE unspecified)"); //$NON-NLS-1$
            }

            if (rawValue instanceof WrapperMetaSimpleProcedureColumnRawVO) {
                final String fromFlatten;
                if (null != (fromFlatten = ((WrapperMetaSimpleProcedureColumnRawVO) rawValue).getFromFlatten())) {
                    // The flatten source is escaped with the same helper used for type names.
                    buffer.append(" FROMFLATTEN=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(fromFlatten)); //$NON-NLS-1$
                }
                if (((WrapperMetaSimpleProcedureColumnRawVO) rawValue).isNotInView()) {
                    buffer.append(" NOTINVIEW"); //$NON-NLS-1$
                }
            }
        }

        // These two flags always come last, after any procedure-column keywords.
        if (rawValue.isAutoIncrement()) {
            buffer.append(" IS_AUTOINCREMENT"); //$NON-NLS-1$
        }
        if (rawValue.isGeneratedColumn()) {
            buffer.append(" IS_GENERATEDCOLUMN"); //$NON-NLS-1$
        }

        return buffer.toString();
    }


    /**
     * Returns the text of the last visite call, which is the root's text after a full traversal.
     * It is null if nothing has been visited yet.
     */
    public String getVQL() {
        return vql;
    }

}
