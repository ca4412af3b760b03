/*
 * Describes one field's capacity within a search method: the field, the operators allowed on it,
 * its obligatority and multiplicity codes, and optional values. Static converters turn those codes
 * into text and back: a known code maps to its name, an unknown code comes back as its number in
 * text, and unknown text comes back as -2. getDefaultCapacitiesForField builds an optional,
 * any-multiplicity, any-operator capacity for a view field, and recursively for each nested
 * register element. setField needs a non-null field, because it also sets the object's name from
 * that field.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldNameVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchMethodCapacityVO extends VDBObject implements ICloneable<SearchMethodCapacityVO>
{
    protected static final long serialVersionUID = 3256727290376304181L;

    private FieldVO _field = null;
    private List<String> _operators = null;
    private int _obligatority;
    private int _multiplicity;
    private List<String> _values = null;

    /**
     * The three groups of codes share values: OBL, ZERO and NO are all 0, and OPT, ONE and YES are
     * all 1, so a code only has meaning together with the group it is read as.
     */
    public final static int NOS = 2;
    private final static String NOS_STR = "NOS";
    public final static int OBL = 0;
    private final static String OBL_STR = "OBL";
    public final static int OPT = 1;
    private final static String OPT_STR = "OPT";
    public final static int ANY = -1;
    private final static String ANY_STR = "ANY";
    public final static int ZERO = 0;
    private final static String ZERO_STR = "ZERO";
    public final static int ONE = 1;
    private final static String ONE_STR = "ONE";
    public final static int YES = 1;
    private final static String YES_STR = "YES";
    public final static int NO = 0;
    private final static String NO_STR = "NO";

    /**
     * Maps 0, 1 and 2 to OBL, OPT and NOS; any other value comes back as its number, so 5 gives
     * "5".
     */
    public static String toObligatorityString(int obligatority)
    {
        switch (obligatority)
        {
        case OBL:
            return OBL_STR;
        case OPT:
            return OPT_STR;
        case NOS:
            return NOS_STR;
        default:
            // We should not get here
            return obligatority + "";
        }
    }

    /**
     * Maps 0 to NO and 1 to YES; any other value comes back as its number in text.
     */
    public static String toOutputString(int output)
    {
        switch (output)
        {
        case NO:
            return NO_STR;
        case YES:
            return YES_STR;
        default:
            // We should not get here
            return output + "";
        }

    }

    /**
     * ANY (-1), ZERO and ONE get names and other counts print as the number, so 3 gives "3", which
     * stringToMultiplicity parses back to 3.
     */
    public static String toMultiplicityString(int multiplicity)
    {
        switch (multiplicity)
        {
        case ANY:
            return ANY_STR;
        case ZERO:
            return ZERO_STR;
        case ONE:
            return ONE_STR;
        default:
            return "" + multiplicity;
        }
    }

    /**
     * The argument must not be null, since equals is called on it; any text other than the three
     * names yields -2, which no obligatority code uses.
     */
    public static int stringToObligatority(String obligatory)
    {
        if (obligatory.equals(OPT_STR))
        {
            return OPT;
        }
        else if (obligatory.equals(OBL_STR))
        {
            return OBL;
        }
        else if (obligatory.equals(NOS_STR))
        {
            return NOS;
        }
        // We should not get here
        return -2;
    }

    /**
     * Names are checked before parsing, so "ONE" and "1" both give 1, and "many" gives -2 through
     * the caught NumberFormatException; null must not be passed, since equals is called on it.
     */
    public static int stringToMultiplicity(String multiplicity)
    {
        if (multiplicity.equals(ANY_STR))
        {
            return ANY;
        }
        else if (multiplicity.equals(ZERO_STR))
        {
            return ZERO;
        }
        else if (multiplicity.equals(ONE_STR))
        {
            return ONE;
        }
        try
        {
            return Integer.parseInt(multiplicity);
        }
        catch (NumberFormatException nfe)
        {
            // We should not get here
            return -2;
        }
    }

    /**
     * A null argument counts as YES, while non-null text other than NO or YES yields -2.
     */
    public static int stringToOutput(String output)
    {
        if (output != null)
        {
            if (output.equals(NO_STR))
            {
                return NO;
            }
            else if (output.equals(YES_STR))
            {
                return YES;
            }
            // We should not get here
            return -2;
        }
        else
        {
            return YES;
        }
    }

    /**
     * field must not be null: the name is set from field.toString(true, false), so the name always
     * follows the field that was set last.
     */
    public void setField(FieldVO field)
    {
        _field = field;
        setName(_field.toString(true, false));
    }

    public FieldVO getField()
    {
        return _field;
    }

    public void setValues(List<String> values)
    {
        _values = values;
    }

    public List<String> getValues()
    {
        return _values;
    }

    public void setOperators(List<String> operators)
    {
        _operators = operators;
    }

    public List<String> getOperators()
    {
        return _operators;
    }

    public void setObligatority(int obligatority)
    {
        _obligatority = obligatority;
    }

    public int getObligatority()
    {
        return _obligatority;
    }

    public void setMultiplicity(int multiplicity)
    {
        _multiplicity = multiplicity;
    }

    public int getMultiplicity()
    {
        return _multiplicity;
    }

    /**
     * Dispatches on the field's type: register and array fields get a capacity for the field
     * itself followed by one for each nested element, and any other type gets only the field
     * capacity. Example: a register field addr with elements street and geo, where geo is a
     * register of lat and lon, yields five capacities in this order: addr, addr.street, addr.geo,
     * addr.geo.lat, addr.geo.lon.
     */
    public static Collection<SearchMethodCapacityVO> getDefaultCapacitiesForField(TableFieldVO tableFieldVO)
    {
        List<SearchMethodCapacityVO> capacities = new ArrayList<>();

        if (tableFieldVO.getFieldType() instanceof RegisterVO)
        {
            capacities.addAll(getDefaultCapacitiesForRegisterField(tableFieldVO));
        } 
        else if (tableFieldVO.getFieldType() instanceof ArrayVO)
        {
            capacities.addAll(getDefaultCapacitiesForArrayField(tableFieldVO));
        }
        else
        {
            capacities.addAll(getDefaultCapacitiesForSimpleField(tableFieldVO));
        }

        return capacities;
    }

    /**
     * @return the default capacity (optional, any multiplicity, any operator) for the passed field itself
     */
    private static Collection<SearchMethodCapacityVO> getDefaultCapacitiesForSimpleField(TableFieldVO tableFieldVO)
    {
        SearchMethodCapacityVO smc = new SearchMethodCapacityVO();
        smc.setField((FieldVO)tableFieldVO.getFieldName().getFunctionParameter());
        smc.setMultiplicity(SearchMethodCapacityVO.ANY);
        smc.setObligatority(SearchMethodCapacityVO.OPT);
        // Default capacities leave values null, and the operator list is a fixed one-element list,
        // while copy() gives its copy a modifiable LinkedList instead.
        smc.setOperators(Collections.singletonList("ANY"));

        return Arrays.asList(smc);
    }

    private static Collection<SearchMethodCapacityVO> getDefaultCapacitiesForRegisterField(TableFieldVO tableFieldVO)
    {
        List<SearchMethodCapacityVO> capacities = new ArrayList<>();

        capacities.addAll(getDefaultCapacitiesForSimpleField(tableFieldVO));
        
        // Each top-level element starts with an empty parent path, and the root of its path is
        // tableFieldVO.getName().
        Collection<RegisterValueVO> regValueVOs = ((RegisterVO)tableFieldVO.getFieldType()).getElements();

        if (regValueVOs != null)
        {
            for (RegisterValueVO regValueVO : regValueVOs)
            {
                capacities.addAll(getDefaultCapacitiesForSubField(tableFieldVO.getName(), new LinkedList<SubFieldVO>(), regValueVO));
            }
        }

        return capacities;
    }

    private static Collection<SearchMethodCapacityVO> getDefaultCapacitiesForArrayField(TableFieldVO tableFieldVO)
    {
        List<SearchMethodCapacityVO> capacities = new ArrayList<>();

        capacities.addAll(getDefaultCapacitiesForSimpleField(tableFieldVO));

        // The array's element type must be a RegisterVO, as the cast requires; its elements are
        // then expanded just like those of a plain register field.
        Collection<RegisterValueVO> registerValueVOS = ((RegisterVO)((ArrayVO)tableFieldVO.getFieldType()).getArrayTypeVO()).getElements();

        if (registerValueVOS != null)
        {
            for (RegisterValueVO registerValueVO : registerValueVOS)
            {
                capacities.addAll(getDefaultCapacitiesForSubField(tableFieldVO.getName(), new LinkedList<SubFieldVO>(), registerValueVO));
            }
        }


        return capacities;
    }

    /**
     * Builds a capacity for rootField followed by the parent path and this element's name, then
     * recurses depth-first into this element's own register elements, or those of its array
     * element type; each level adds one subfield to the path.
     */
    private static Collection<SearchMethodCapacityVO> getDefaultCapacitiesForSubField(String rootField, List<SubFieldVO> parentFields, RegisterValueVO registerValueVO)
    {

        List<SearchMethodCapacityVO> capacities = new ArrayList<>();

        SearchMethodCapacityVO smc = new SearchMethodCapacityVO();
        FieldVO fieldVO = new FieldVO(rootField);
        if(parentFields != null)
        {
            // setSubFields copies the given list, so addSubField below leaves it as it is.
            fieldVO.setSubFields(parentFields);
        }
        fieldVO.addSubField(new SubFieldNameVO(registerValueVO.getName()));
        smc.setField(fieldVO);
        smc.setMultiplicity(SearchMethodCapacityVO.ANY);
        smc.setObligatority(SearchMethodCapacityVO.OPT);
        smc.setOperators(Collections.singletonList("ANY"));
        capacities.add(smc);

        List<RegisterValueVO> subFields;
        if (registerValueVO.getTypeVO() instanceof RegisterVO)
        {
            subFields = ((RegisterVO)registerValueVO.getTypeVO()).getElements();
        }
        else if (registerValueVO.getTypeVO() instanceof ArrayVO)
        {
            subFields = ((RegisterVO) ((ArrayVO) registerValueVO.getTypeVO()).getArrayTypeVO()).getElements();
        }
        else
        {
            subFields = null;
        }
        if(subFields != null && !subFields.isEmpty())
        {
            // The children's parent path is this element's path: for lat and lon under addr.geo,
            // the path passed down is [geo], and rootField stays addr.
            List<SubFieldVO> newParentFields = new LinkedList<>(parentFields);
            newParentFields.add(new SubFieldNameVO(registerValueVO.getName()));
            for (RegisterValueVO rvalue : subFields)
            {
                capacities.addAll(getDefaultCapacitiesForSubField(rootField, new LinkedList<>(newParentFields), rvalue));
            }
        }

        return capacities;
    }

    public String toString(boolean fieldWithBrackets)
    {
        // getField() must be set before printing, since its toString is called unconditionally.
        return " field: '" + getField().toString(fieldWithBrackets) + "' obl: '" + SearchMethodCapacityVO.toObligatorityString(_obligatority) + "' mult: '" + SearchMethodCapacityVO.toMultiplicityString(_multiplicity) + "' values: '" + PrintUtils.printList(_values) + "' operators: " + PrintUtils.printList(_operators, " ");
    }

    @Override
    public String toString()
    {
        return toString(true);
    }

    @Override
    public SearchMethodCapacityVO copy()
    {
        SearchMethodCapacityVO capacity = new SearchMethodCapacityVO();
        capacity.setName(getName());
        // setField runs after setName and renames the copy from the copied field, so the copy's
        // final name is the one derived from its field; values and operators go into new
        // LinkedLists, and a null list stays null.
        capacity.setField((FieldVO)getField().copy());
        capacity.setMultiplicity(getMultiplicity());
        capacity.setObligatority(getObligatority());

        if (getValues() != null)
        {
            List<String> values = new LinkedList<>();
            values.addAll(getValues());
            capacity.setValues(values);
        }

        if (getOperators() != null)
        {
            List<String> ops = new LinkedList<>();
            ops.addAll(getOperators());
            capacity.setOperators(ops);
        }

        return capacity;
    }
}
