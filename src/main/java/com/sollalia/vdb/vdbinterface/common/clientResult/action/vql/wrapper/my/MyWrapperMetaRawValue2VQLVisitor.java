package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.MyWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;
import java.util.List;

/**
 * MySQL implementation of the
 * <code>WrapperMetaRawValueVisitor</code> interface to visit a collection of
 * wrapper metadata values information to get its VQL representation.
 * <p>
 *
 */
public class MyWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * VQL buffer.
     */
    private String vql = new String();

	/**
	 * Whether it's the first level.
	 * Used to know if it's a row column, in which case, it should not be generated.
	 */
    private boolean firstLevel = true;

    /**
     * Indentation text.
     */
    private String indentText = "";

    /**
     * Whether identifiers and literals are generated with properties.
     */
    private boolean generateProperties = false;

    public MyWrapperMetaRawValue2VQLVisitor() {

    }

    /**
     * The indentText given here becomes the base that every nested level adds four spaces to.
     */
    public MyWrapperMetaRawValue2VQLVisitor(final boolean generateProperties,
            String indentText) {
        this.generateProperties = generateProperties;
        this.indentText = indentText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visite(WrapperMetaArrayRawVO arrayRaw) {
        // Nested registers inside an array reach visite(register) with firstLevel already false,
        // so they are rendered in full.
        final StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(),
                generateProperties));

        final String mapping = arrayRaw.getMapping();
        if (mapping != null) {
            vqlBuffer.append(" = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping,
                            generateProperties));
        }

        vqlBuffer.append(" : ARRAY OF (");

        final String prevIndentText = indentText;
        indentText += "    ";

        // Only the first register ever visited takes the first-level branch, because that branch
        // sets firstLevel to false before recursing. Every later register, including the one
        // inside this array, goes down the normal named or unnamed path.
        arrayRaw.getMetaRegister().accept(this);
        vqlBuffer.append('\n').append(indentText).append(vql);

        indentText = prevIndentText;

        vqlBuffer.append('\n').append(indentText).append(')');

        this.vql = vqlBuffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visite(WrapperMetaRegisterRawVO registerRaw) {

		// If the object has a name and it is not the first level,
		// then the object has sub-elements that must be generated.
		// Otherwise, it is an element at the first level, which should not be generated.
		if (registerRaw.getName() != null && !firstLevel) {
			final StringBuilder vqlBuffer = new StringBuilder();

			// This check always passes inside this branch; it is kept in line with the shared
			// register layout.
			if (registerRaw.getName() != null) {
				vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), generateProperties));

				final String mapping = registerRaw.getMapping();
				if (mapping != null) {
					vqlBuffer.append(" = ").append(
							UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
				}

				vqlBuffer.append(" : REGISTER OF (");
			}

			final String prevIndentText = indentText;
			indentText += "    ";

			final Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator();
			while (it.hasNext()) {
				final WrapperMetaRawValueVO metaRaw = it.next();
				metaRaw.accept(this);
				vqlBuffer.append('\n').append(indentText).append(vql);

				if (it.hasNext()) {
					vqlBuffer.append(",");
				}
			}

			indentText = prevIndentText;

			if (registerRaw.getName() != null) {
				vqlBuffer.append('\n').append(indentText).append(')');
			}

			this.vql = vqlBuffer.toString();
        }
        else {
			// A first-level element holding a single register generates that register instead.
			firstLevel = false;
			List<WrapperMetaRawValueVO> metaRawValues = registerRaw.getMetaRawValues();
			// The root is unwrapped to its single register child only when it has exactly one
			// child and that child is a register. A root with several children, or with simple
			// children, has those children emitted directly instead.
			if (metaRawValues != null && metaRawValues.size() == 1 && metaRawValues.get(0) instanceof WrapperMetaRegisterRawVO) {
				WrapperMetaRegisterRawVO firstMetaRaw = (WrapperMetaRegisterRawVO)metaRawValues.get(0);
				visite(firstMetaRaw, true);			
			}
			else {
			    visite(registerRaw, false);
			}

        }
    }

	/**
	 * Visit the registered object, and generates its sub-elements.
	 * 
	 * @param registerRaw The registered object.
	 * @param generateRegister Whether it should generate the "register" definition or not.
	 */
	public void visite(WrapperMetaRegisterRawVO registerRaw, boolean generateRegister) {

		// When generateRegister is false, or the name is null, only the comma-separated members
		// are produced, with no header and no closing parenthesis.
		final StringBuilder vqlBuffer = new StringBuilder();

		if (generateRegister && registerRaw.getName() != null) {
			vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), generateProperties));

			final String mapping = registerRaw.getMapping();
			if (mapping != null) {
				vqlBuffer.append(" = ").append(
						UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
			}

			vqlBuffer.append(" : REGISTER OF (");
		}

		final String prevIndentText = indentText;
		indentText += "    ";

		final Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator();
		while (it.hasNext()) {
			final WrapperMetaRawValueVO metaRaw = it.next();
			metaRaw.accept(this);
			vqlBuffer.append('\n').append(indentText).append(vql);

			if (it.hasNext()) {
				vqlBuffer.append(",");
			}
		}

		indentText = prevIndentText;

		if (generateRegister && registerRaw.getName() != null) {
			vqlBuffer.append('\n').append(indentText).append(')');
		}

		this.vql = vqlBuffer.toString();
	}


    /**
     * {@inheritDoc}
     */
    @Override
    public void visite(WrapperMetaSimpleRawVO simpleRaw) {
        // Every simple value visited here must be a MyWrapperMetaSimpleRawVO, or the cast throws
        // ClassCastException.
        final MyWrapperMetaSimpleRawVO mySimple = (MyWrapperMetaSimpleRawVO) simpleRaw;

        final StringBuilder vqlBuffer = new StringBuilder();
        vqlBuffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), generateProperties));

        final String mapping = simpleRaw.getMapping();
        if (mapping != null) {
            vqlBuffer.append(" = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping,
                            generateProperties));
        }

        if (simpleRaw.getType() != null) {
            vqlBuffer.append(" : ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
                            simpleRaw.getType().getName()));
        }

        vqlBuffer.append(simpleRaw.isMandatoryStatus() ? " (OBL)" 
        		: simpleRaw.isSearchStatus() ? " (OPT)" 
        				: "");

        // The properties map is appended after the OBL/OPT marker and before EXTERN and the inline
        // constraints, so output order is: name, mapping, type, status, properties, EXTERN, then
        // constraints.
        vqlBuffer
        		.append(UtilConverter.getPropertiesMap(simpleRaw.getPropertiesMap()));

        if (mySimple.isExtern()) {
            vqlBuffer.append(" EXTERN"); //$NON-NLS-1$
        }

        vqlBuffer.append(MyWrapperMetaRawValue2VQLVisitor.getInlineConstraints(simpleRaw));
        this.vql = vqlBuffer.toString();
    }

    /**
     * Returns all inline constraints.
     * <p>
     *
     * @param rawValue
     *            Not <code>null</code> Raw value information.
     * @return Inline constraints.
     */
    private static String getInlineConstraints(WrapperMetaRawValueVO rawValue) {
        final StringBuilder buffer = new StringBuilder();

        if (!rawValue.isNullable()) {
            buffer.append(" NOT NULL");
        }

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

        // This cast assumes the raw value is always a MyWrapperMetaSimpleRawVO. The only caller
        // passes simple values, so registers and arrays must never reach this method.
        final MyWrapperMetaSimpleRawVO mySimple = (MyWrapperMetaSimpleRawVO) rawValue;
        if (mySimple.isURIParam()) {
            buffer.append(" URIPARAM");
        }

        return buffer.toString();
    }

    /**
     * Returns the VQL representation of the wrapper metadata value visited.
     * <p>
     *
     * @return The VQL representation of the wrapper metadata value visited.
     */
    public String getVQL() {
        return this.vql;
    }
}
