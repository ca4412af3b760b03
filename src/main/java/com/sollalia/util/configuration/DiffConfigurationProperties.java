/*
 * Compares two versions of a properties template from the command line and either prints the
 * differences or merges them into a customized copy. main strips the script name.
 * validateOptionAndParameters then picks the option and file arguments, or prints usage and exits
 * on error. Both templates are loaded as I18nMessagesProperties, and getDiffModifications sorts
 * keys into removed, modified and added sets; it also deletes unchanged keys from the updated
 * template, which later steps rely on. With -diff, printDiff writes the three sections to standard
 * output; with -gen, generateMerge writes a new custom file with untouched custom entries, new
 * template entries, and changed keys annotated with their old and new template values.
 */
package com.sollalia.util.configuration;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DiffConfigurationProperties {

    /**
     * Built once during class initialization from the DiffOption constants, giving "Usage: %s {
     * -diff <lastPropertiesTemplateFile> <updatedPropertiesTemplateFile> | -gen ... }"; the %s is
     * later filled with the script's file name.
     */
    private static final String USAGE_MESSAGE = "Usage: %s " + printUsageDescription()
            + "\n\nOptions:\n" + printUsageParameters();

    /**
     * Diff categories; the EnumMap keyed by them iterates in this declared order.
     */
    private enum Modification { REMOVED, MODIFIED, ADDED }

    /**
     * Supported command options, each with the flag, help text and parameter list shown in the
     * usage message.
     */
    private enum DiffOption {

        DIFF ("-diff", "show differences categorized",
                "<lastPropertiesTemplateFile> <updatedPropertiesTemplateFile>"),

        MERGE ("-gen", "merge differences",
                "<lastPropertiesTemplateFile> <updatedPropertiesTemplateFile> <currentCustomPropertiesFile> <newCustomPropertiesFile>");


        private String option;
        private String description;
        private String parameters;


        private DiffOption(final String option, final String description, final String parameters) {
            this.option = option;
            this.description = description;
            this.parameters = parameters;
        }

        /**
         * Matches the flag exactly and case-sensitively; null, empty or unknown input throws
         * IllegalArgumentException, which validateOptionAndParameters turns into an Unknown option
         * message.
         */
        public static DiffOption fromString(final String value) {

            if (null != value && !value.isEmpty()) {

                if (StringUtils.equals(DIFF.option, value)) {

                    return DIFF;

                } else if (StringUtils.equals(MERGE.option, value)) {

                    return MERGE;
                }
            }

            // throw an exception if the input value was not found
            // there is no value associated with the input value
            throw new IllegalArgumentException();
        }
    }

    /**
     * Default constructor.
     */
    public DiffConfigurationProperties() {

        super();
    }

    private static String printUsageDescription () {

        final StringBuilder result = new StringBuilder("{ ");

        final DiffOption[] valuesArray = DiffOption.values();
        for (short i = 0; i < valuesArray.length; i++) {

            String separator = "";
            // The separator goes only between options, so two options render as "{ a | b }" with
            // no trailing pipe.
            if (i < valuesArray.length - 1) {
                // this is not the last item, set the 'pipe' as separator
                separator = " | ";
            }

            result.append(String.format("%s %s%s", valuesArray[i].option, valuesArray[i].parameters, separator));
        }
        result.append(" }");

        return result.toString();
    }

    private static String printUsageParameters () {

        final StringBuilder result = new StringBuilder("");

        final DiffOption[] valuesArray = DiffOption.values();
        for (short i = 0; i < valuesArray.length; i++) {

            result.append(String.format(" %s %s%n", valuesArray[i].option, valuesArray[i].description));
        }

        return result.toString();
    }

    private static String printEntry(final String key, final String value) {
        return String.format("%s=%s%n", key, value);
    }

    /**
     * Walks the whole map and keeps only selected keys, so output follows the map's order rather
     * than the set's order; an empty selection returns an empty builder, which printDiff uses to
     * skip that section.
     */
    private static StringBuilder printProperties(final I18nMessagesProperties propertiesMap,
        final Set<String> selectedProperties) {

        final StringBuilder result = new StringBuilder("");

        if (!selectedProperties.isEmpty()) {

            // The value conversion gets true for its unicode flag only when the map's charset name
            // equals the UTF-8 charset name; keys are always converted with the false, true flags.
            final boolean isUnicode =
                StringUtils.equals(StandardCharsets.UTF_8.toString(), propertiesMap.getCharsetName());

            for (final Map.Entry<String, String> entry : propertiesMap.entrySet()) {

                if (selectedProperties.contains(entry.getKey())) {

                    result.append(printEntry(I18nMessagesProperties.saveConvert(entry.getKey(), false, true),
                        I18nMessagesProperties.saveConvert(entry.getValue(), isUnicode, false)));
                }
            }
        }

        return result;
    }

    private static void printDiff(final I18nMessagesProperties currentConfigurationProperties,
        final I18nMessagesProperties updatedConfigurationProperties,
            final Map<Modification, Set<String>> diffResult) {

        // Removed entries are printed with values from the current template, since the updated one
        // lacks them; new and modified entries show the updated values.
        final Set<String> removed = diffResult.get(Modification.REMOVED);
        final Set<String> modified = diffResult.get(Modification.MODIFIED);
        final Set<String> added = diffResult.get(Modification.ADDED);

        final StringBuilder removedProperties =
            DiffConfigurationProperties.printProperties(currentConfigurationProperties, removed);
        if(!removedProperties.toString().isEmpty()) {

            System.out.println("## Removed properties");
            System.out.println(removedProperties);
        }

        final StringBuilder addedProperties =
            DiffConfigurationProperties.printProperties(updatedConfigurationProperties, added);
        if(!addedProperties.toString().isEmpty()) {

            System.out.println("## New properties");
            System.out.println(addedProperties);
        }

        final StringBuilder modifiedProperties =
            DiffConfigurationProperties.printProperties(updatedConfigurationProperties, modified);
        if(!modifiedProperties.toString().isEmpty()) {

            System.out.println("## Modified properties");
            System.out.println(modifiedProperties);
        }
    }

    /**
     * Parsed command line; file fields that were not supplied stay null, as both custom-file names
     * do under -diff.
     */
    private static class ScriptParameters {

        private DiffOption option;
        private String lastTemplateFilename;
        private String updatedTemplateFilename;
        private String currentMessageFile;
        private String newMessageFile;

        @SuppressWarnings("unused")
        private ScriptParameters() {

            super();
        }

        public ScriptParameters(final DiffOption option, final String lastTemplateFilename,
            final String updatedTemplateFilename, final String currentMessageFile, final String newMessageFile) {

            super();

            this.option = option;
            this.lastTemplateFilename = lastTemplateFilename;
            this.updatedTemplateFilename = updatedTemplateFilename;
            this.currentMessageFile = currentMessageFile;
            this.newMessageFile = newMessageFile;
        }
    }

    /**
     * Here args excludes the script name, so args[0] is the option flag.
     */
    private static ScriptParameters validateOptionAndParameters(final String scriptName, final String [] args) {

        DiffOption option = null;
        String lastTemplateFilename = null;
        String updatedTemplateFilename = null;
        String currentMessageFile = null;
        String newMessageFile = null;

        final StringBuilder error = new StringBuilder ("");

        try {

            option = DiffOption.fromString(args[0]);

        } catch (final IllegalArgumentException iae) {

            // first parameter does not contain a value option
            error.append(String.format("Unknown option: %s%n", args[0]));

        } catch (final ArrayIndexOutOfBoundsException aioobe) {
            // no parameters were entered
            error.append("No parameters found\n");
        }

        // check the number of parameters
        if (!error.toString().isEmpty() || null != option
            // for diff option, the number of parameters must be at least 3
            && (args.length < 3 && option == DiffOption.DIFF
            // for gen option, the number of parameters must be at least 5
            || args.length < 5 && option == DiffOption.MERGE)) {

            // Reached when the option is missing or unknown, or when -diff has fewer than 3 or
            // -gen fewer than 5 arguments counting the flag; && binds tighter than ||, so a
            // recognized option with enough arguments skips this block.
            error.append('\n');

            // Only the file name part of the script path appears in the usage text.
            final File script = new File(scriptName);
            error.append(String.format(USAGE_MESSAGE, script.getName()));

            // show the errors
            System.err.println(error);

            // exit
            System.exit(1);
        }

        // Arguments are copied in order until one is missing; the ArrayIndexOutOfBoundsException
        // stops the copy and leaves later fields null, which is the normal outcome for -diff's
        // three arguments.
        try {
            lastTemplateFilename = args[1];
            updatedTemplateFilename = args[2];
            currentMessageFile = args[3];
            newMessageFile = args[4];

        } catch (final ArrayIndexOutOfBoundsException aoiob) {
            // do nothing, the file parameters are not as important as the option its self
        }

        return new ScriptParameters(option, lastTemplateFilename, updatedTemplateFilename, currentMessageFile,
            newMessageFile);
    }

    /**
     * Computes the difference between configuration properties.
     *
     * @param current The current setting of configuration properties.
     * @param updated The new setting of configuration properties; entries with unchanged values are removed from it.
     *
     * @return the differences between the source and the target properties categorized by {@link Modification}.
     */
    private static Map<Modification,Set<String>> getDiffModifications(final I18nMessagesProperties current,
        final I18nMessagesProperties updated) {

        final Map<Modification, Set<String>> diffResult = new EnumMap<>(Modification.class);

        final Set<String> removed = new LinkedHashSet<>();
        final Set<String> modified = new LinkedHashSet<>();
        final Set<String> added = new LinkedHashSet<>();
        diffResult.put(Modification.REMOVED, removed);
        diffResult.put(Modification.MODIFIED, modified);
        diffResult.put(Modification.ADDED, added);

        String key;
        // Keys present in both with equal values are deleted from updated (StringUtils.equals
        // treats two nulls as equal), so afterwards updated holds only added and modified keys.
        for (final Map.Entry<String,String> entry : current.entrySet()) {

            key = entry.getKey();
            if(updated.containsKey(key)) {

                final String updatedValue = updated.get(key);
                final String currentValue = entry.getValue();
                if(StringUtils.equals(currentValue, updatedValue)) {
                    // same value, discard it
                    updated.remove(key);

                } else {

                    modified.add(key);
                }

            } else {

                removed.add(key);
            }
        }

        // Every key left in updated that is not modified must be new: current {a=1,b=2} and
        // updated {a=1,b=3,c=4} give removed {}, modified {b}, added {c}.
        for (final Map.Entry<String,String> entry : updated.entrySet()) {

            if(!modified.contains(entry.getKey())) {

                added.add(entry.getKey());
            }
        }

        return diffResult;
    }

    /**
     * Generates a new customization file, commenting the added and modified properties.
     *
     * @param currentConfigurationTemplateProperties The previous document template.
     * @param updatedConfigurationTemplateProperties The last document template.
     * @param diffResult The difference between document templates.
     * @param currentCustomPropertiesFilename The current document template customization.
     * @param newCustomPropertiesFilename The new document template customization.
     *
     * @throws IOException if any IO error occurs during the operations.
     */
    private static void generateMerge(final I18nMessagesProperties currentConfigurationTemplateProperties,
        final I18nMessagesProperties updatedConfigurationTemplateProperties,
            final Map<Modification, Set<String>> diffResult, final String currentCustomPropertiesFilename,
                final String newCustomPropertiesFilename)
                    throws IOException {

        // The custom file is read twice: this copy stays intact to supply custom values for
        // modified keys, while the next one is pruned.
        final I18nMessagesProperties sourceConfigurationProperties =
            new I18nMessagesProperties(currentCustomPropertiesFilename);

        final Set<String> removed = diffResult.get(Modification.REMOVED);
        final Set<String> modified = diffResult.get(Modification.MODIFIED);
        final Set<String> added = diffResult.get(Modification.ADDED);

        // add the custom entries except removed and modified
        final I18nMessagesProperties unmodifiedProperties =
            new I18nMessagesProperties(currentCustomPropertiesFilename);

        // The output file is overwritten and written in the custom file's charset.
        try (OutputStream propsOutputStream = new FileOutputStream(newCustomPropertiesFilename)) {

            final BufferedWriter bw =
                new BufferedWriter(new OutputStreamWriter(propsOutputStream,
                    sourceConfigurationProperties.getCharsetName()));

            // remove removed and modified entries from the custom configuration
            for (final String key : removed) {

                unmodifiedProperties.remove(key);
            }
            for (final String key : modified) {

                unmodifiedProperties.remove(key);
            }

            // Unchanged custom entries are written first, with a null comment.
            unmodifiedProperties.store(bw, null);

            if (!added.isEmpty()) {

                // Added keys take their values from the updated template, not from the custom
                // file.
                final I18nMessagesProperties addedProperties = new I18nMessagesProperties(new LinkedHashMap<String,String>(0));
                for (final String key : added) {

                    addedProperties.put(key, updatedConfigurationTemplateProperties.get(key));
                }
                bw.newLine();
                addedProperties.store(bw, "# New properties");
            }

            if (!modified.isEmpty()) {

                I18nMessagesProperties modifiedProperties;
                // An empty map is stored with the heading comment, so the section header precedes
                // the modified entries.
                final I18nMessagesProperties modifiedPropertiesComment =
                    new I18nMessagesProperties(new LinkedHashMap<String,String>(0));

                bw.newLine();
                modifiedPropertiesComment.store(bw, "# Modified properties");

                // Each modified key is stored on its own so its comment can show the old and new
                // template values while the entry keeps the value from the custom file.
                for (final String key : modified) {
                    modifiedProperties = new I18nMessagesProperties(new LinkedHashMap<String,String>(0));

                    final String value = currentConfigurationTemplateProperties.getPrettyPrinter(key);
                    final StringBuilder comment = new StringBuilder(String.format(" Original value: %s=%s%n", key, value));
                    final String newValue = updatedConfigurationTemplateProperties.getPrettyPrinter(key);
                    comment.append(String.format(" New value     : %s=%s", key, newValue));

                    modifiedProperties.put(key, sourceConfigurationProperties.get(key));

                    bw.newLine();
                    modifiedProperties.store(bw, comment.toString());
                }
            }

            bw.flush();
            bw.close();
        }
    }

    public static void main(final String[] args)  {

        // args[0] is the script name used in the usage message, so at least one argument is
        // required; the rest are shifted down for validation.
        final ScriptParameters params = validateOptionAndParameters(args[0], Arrays.copyOfRange(args, 1, args.length));

        if (null != params.option) {

            try {

                final I18nMessagesProperties currentConfigurationTemplateProperties =
                        new I18nMessagesProperties(params.lastTemplateFilename);

                final I18nMessagesProperties updatedConfigurationTemplateProperties =
                    new I18nMessagesProperties(params.updatedTemplateFilename);

                // This call removes unchanged keys from the updated template, so both branches
                // below see only its added and modified entries.
                final Map<Modification, Set<String>> diffResult =
                    DiffConfigurationProperties.getDiffModifications(currentConfigurationTemplateProperties,
                        updatedConfigurationTemplateProperties);

                if (params.option == DiffOption.DIFF) {

                    DiffConfigurationProperties.printDiff(currentConfigurationTemplateProperties,
                            updatedConfigurationTemplateProperties, diffResult);

                } else if (params.option == DiffOption.MERGE) {

                    final String currentCustomPropertiesFilename = params.currentMessageFile;
                    final String newCustomPropertiesFilename = params.newMessageFile;

                    DiffConfigurationProperties.generateMerge(currentConfigurationTemplateProperties,
                        updatedConfigurationTemplateProperties, diffResult, currentCustomPropertiesFilename,
                        newCustomPropertiesFilename);
                }

            } catch (final IOException ioe) {

                // Load and write errors are printed to standard error, and main then returns
                // normally.
                ioe.printStackTrace(System.err);
            }
        }
    }
}
