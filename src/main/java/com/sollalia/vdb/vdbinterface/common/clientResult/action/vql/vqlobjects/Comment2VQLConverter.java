/*
 * Renders a commentary description as one VQL comment block. Each line of the comment text gets a
 * "# " prefix, the block can be framed above and below by a caption line of hash marks, and it can
 * be preceded by a blank line. When the description map asks for generated properties, the text
 * goes through PropertiesUtil.escapeVariableCharacters before assembly. The result is always a
 * one-element list, and the short overload delegates with a null properties object and database
 * name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.vqlobjects;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.properties.PropertiesUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects.VQLCommentaryVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Comment2VQLConverter implements VDBObject2VQLConverter {

    /**
     * Already ends in a newline, so it sits flush against the comment body both above and below.
     */
    private static final String COMMENTARY_CAPTION = "# #######################################\n";

    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence
            , HashMap description) throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, description, null, null);
    }

    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap description, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(description);

        VQLCommentaryVO c = (VQLCommentaryVO) vdbObject;
        // Prefixes only the lines after the first; the first line gets its "# " during assembly.
        // For example, "a\nb" becomes "a\n# b" here and "# a\n# b\n" in the output.
        String vqlComment = StringUtils.replace(c.getComment(), "\n", "\n# ");

        // Escaping runs after the line prefixing, so the inserted "# " markers are passed through
        // the escape as well.
        String comment = (generateProperties ? PropertiesUtil.escapeVariableCharacters(vqlComment) : vqlComment);

        List<String> vqls = new LinkedList<String>();
        if (c.isIncludeCaptions()) {
            // With captions and a leading blank line, the output for "x" is "\n" + caption + "#
            // x\n" + caption.
            vqls.add((c.isStartWithEmptyLine() ? "\n" : "")
                     + COMMENTARY_CAPTION
                     + "# "
                     + comment + "\n"
                     + COMMENTARY_CAPTION);
        } else {
            // Without captions only the optional blank line, the prefixed text and a final newline
            // are emitted.
            vqls.add((c.isStartWithEmptyLine() ? "\n" : "")
                     + "# "
                     + comment + "\n");
        }
        return vqls;
    }

}
