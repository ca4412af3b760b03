/*
 * Produces one CREATE OR REPLACE VIEWSTATSUMMARY statement holding a view's statistics; the drop
 * and createOrReplace flags do not change the output. The statement is a parenthesized block with
 * one item per line: the enabled flag, an optional row count, and an optional SET STATS ... VALUES
 * list with one tuple per field name. Each tuple reads average size, maximum and minimum value,
 * distinct-value count and null count from the ViewStatSummaryVO by field name. Maximum and
 * minimum are formatted with ViewStatSummaryVO.valueToString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.viewstats;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.viewstats.ViewStatSummaryVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ViewStatSummary2VQLConverter implements VDBObject2VQLConverter {

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }
    
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        List<String> vqls = new LinkedList<>();
        
        ViewStatSummaryVO vo = (ViewStatSummaryVO) vdbObject;
        
        StringBuilder builder = new StringBuilder("CREATE OR REPLACE VIEWSTATSUMMARY ");
        builder.append(UtilConverter.getIdentifier(vo.getViewName(),generateProperties));
        builder.append(" (\n");
        builder.append("    SET ENABLED = ").append(vo.isEnabled()).append("\n");
        // A negative row count, e.g. -1, omits the NUMOFROWS line, while zero is still written.
        if (vo.getNumOfRows() >= 0){
            builder.append("    SET NUMOFROWS = ").append(vo.getNumOfRows()).append("\n");
        }
        // getFieldNames must return a non-null collection. When it is empty, the whole SET STATS
        // section is left out.
        if (vo.getFieldNames().size() > 0){
            builder.append("    SET STATS (fieldname, avgsize, maxvalue, minvalue, numofdistinctvalues, numofnullvalues) VALUES ").append("\n");
            StringBuilder statData = new StringBuilder();
            for (String fieldName : vo.getFieldNames()) {
                // The separator is written before every tuple except the first, detected by
                // statData still being empty, so each tuple sits on its own line and only the last
                // has no trailing comma.
                if (statData.length() > 0){
                    statData.append(",\n");
                }
                // Only the field name goes through getIdentifier, and the numeric columns are
                // appended as-is.
                statData.append("      (").append(UtilConverter.getIdentifier(fieldName,generateProperties)).append(",");
                statData.append(vo.getAvgSize(fieldName)).append(",");
                statData.append(ViewStatSummaryVO.valueToString(vo.getMaxValue(fieldName))).append(",");
                statData.append(ViewStatSummaryVO.valueToString(vo.getMinValue(fieldName))).append(",");
                statData.append(vo.getNumOfDistinctValues(fieldName)).append(",");
                statData.append(vo.getNumOfNullValues(fieldName)).append(")");
            }   
            builder.append(statData.toString());
            builder.append("\n");
        }

        // Example: an enabled view v with 10 rows and one field id gives CREATE OR REPLACE
        // VIEWSTATSUMMARY v, then lines SET ENABLED = true, SET NUMOFROWS = 10, the SET STATS
        // header, the tuple (id,...), and a closing parenthesis on its own line.
        builder.append(")");
        vqls.add(builder.toString());
        
        return vqls;
    }
}
