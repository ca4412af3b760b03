/*
 * Formats numbers as locale-aware text and parses text back into BigDecimal, Float or Double
 * values. Parsing goes through getFormatter, which builds a DecimalFormat from a locale, optional
 * separators, an optional pattern and a BigDecimal flag, then keeps it in a per-thread map under
 * the string from getKey. Later calls on the same thread with the same settings reuse that
 * formatter. The showNumber overloads build a new formatter on every call and never touch the
 * cache, and the deprecated overloads only cast and delegate to the Number versions.
 */
package com.sollalia.vdb.vdbinterface.client.util;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class NumberParser {

    private static final SollaliaLog _log = SollaliaLogger
            .getSollaliaLogger("com.sollalia.vdb.util.NumberParser");

    /**
     * Each thread gets its own map, created lazily by storeCachedFormatter, because DecimalFormat
     * is not thread-safe; entries are only removed by resetThreadLocal, so the map gains one entry
     * per distinct key a thread uses.
     */
    private static ThreadLocal<Map<String, DecimalFormat>> formattersCache = new ThreadLocal<>();

    public static void resetThreadLocal() {
        // Drops the calling thread's whole map; the next getFormatter on this thread rebuilds it
        // from scratch.
        formattersCache.remove();
    }
    
    /**
     * Returns null both when this thread has no map yet and when the key is absent; getFormatter
     * treats both as a miss.
     */
    private static DecimalFormat getCachedFormatter(String key) {
        Map<String, DecimalFormat> cache = formattersCache.get();
        if (cache != null) {
            return cache.get(key);
        }
        
        return null;
    }
    
    private static void storeCachedFormatter(String key, DecimalFormat formatter) {
        Map<String, DecimalFormat> cache = formattersCache.get();
        if (cache == null) {
            cache = new HashMap<>();
            formattersCache.set(cache);
        }
        
        cache.put(key, formatter);
    }
    
    public static DecimalFormat getFormatter(Locale currentLocale, Character decimalSeparatorCh, Character groupingSeparatorCh, 
            String numberpattern, boolean returnDecimal) {
        
        // The cached instance is handed back to every later caller on this thread with the same
        // key, so a caller that reconfigures it changes it for those calls too.
        String key = getKey(currentLocale, decimalSeparatorCh, groupingSeparatorCh, numberpattern, returnDecimal);
        
        DecimalFormat numberformat = getCachedFormatter(key);
        if (numberformat == null) {
            numberformat = (DecimalFormat) DecimalFormat.getNumberInstance(currentLocale);
            
            // Symbols start from the locale's own, and a null separator keeps the locale default.
            DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(currentLocale);

            if (decimalSeparatorCh != null) {
                unusualSymbols.setDecimalSeparator(decimalSeparatorCh);
            }
            if (groupingSeparatorCh != null) {
                unusualSymbols.setGroupingSeparator(groupingSeparatorCh);
            }
            numberformat.setDecimalFormatSymbols(unusualSymbols);
            
            if (numberpattern != null) {         
                // Pattern syntax always uses '.' and ',' for the decimal and grouping positions;
                // the symbols set above decide which characters are expected in the text.
                numberformat.applyPattern(numberpattern);
            }
            
            if (returnDecimal) {
                // Makes parse return a BigDecimal instead of a Long or Double, so no binary
                // rounding happens before parseNumber converts it.
                numberformat.setParseBigDecimal(true);
            }
            
            storeCachedFormatter(key, numberformat);
        }
        return numberformat;
    }
    
    private static String getKey(Locale locale, Character decimalSeparator, Character groupSeparator, 
            String pattern, boolean decimal) {
        // For Locale es_ES, ',' and '.' separators, pattern "#,##0.00" and decimal true the key is
        // esES\,\.\#,##0.00\d; a null separator leaves its slot empty so the positions still keep
        // the two separators apart.
        final String separator = "\\";

        StringBuilder sb = new StringBuilder(locale.getLanguage()).append(locale.getCountry());
        sb.append(separator);
        if (decimalSeparator != null) {
            sb.append(decimalSeparator);
        }
        sb.append(separator);
        if (groupSeparator != null) {
            sb.append(groupSeparator);
        }
        sb.append(separator);
        if (pattern != null) {
             sb.append(pattern).append(separator);
        }
        if (decimal) {
            sb.append('d');
        }
        
        return sb.toString();
    }

    public static String showNumber(final Number amount,
            final Locale currentLocale, int decimalPositions) {
        NumberFormat numberFormatter = NumberFormat
                .getNumberInstance(currentLocale);
        // -1 keeps the locale's default fraction digits; any other value fixes them, so 2 turns
        // 1234.5 in Locale.US into "1,234.50".
        if (decimalPositions != -1) {
            numberFormatter.setMaximumFractionDigits(decimalPositions);
            numberFormatter.setMinimumFractionDigits(decimalPositions);
        }
        String amountOut = numberFormatter.format(amount);
        if (_log.isDebugEnabled()) {
            _log.debug(amountOut + "   " + currentLocale.toString());
        }
        return amountOut;
    }
    
    @Deprecated
    public static String showNumber(final Double amount,
            final Locale currentLocale, int decimalPositions) {
        return showNumber((Number) amount, currentLocale, decimalPositions);
    }
    
    @Deprecated
    public static String showNumber(final Float amount,
            final Locale currentLocale, int decimalPositions) {
        return showNumber((Number) amount, currentLocale, decimalPositions);
    }

    @Deprecated
    public static String showNumber(final Double number,
            final Locale currentLocale, int decimalPositions, String decimalSeparator, String groupSeparator) {
        return showNumber((Number)number, currentLocale, decimalPositions, decimalSeparator, groupSeparator);
    }
    
    @Deprecated
    public static String showNumber(final Float number,
            final Locale currentLocale, int decimalPositions, String decimalSeparator, String groupSeparator) {
        return showNumber((Number)number, currentLocale, decimalPositions, decimalSeparator, groupSeparator);
    }

    public static String showNumber(final Number number,
            final Locale currentLocale, int decimalPositions, String decimalSeparator, String groupSeparator) {
        NumberFormat nf = NumberFormat.getNumberInstance(currentLocale);
        DecimalFormat df = (DecimalFormat) nf;
        if (decimalPositions != -1) {
            df.setMaximumFractionDigits(decimalPositions);
            df.setMinimumFractionDigits(decimalPositions);
        }
        
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(currentLocale);        
        if (decimalSeparator != null && ! decimalSeparator.isEmpty()) {
            unusualSymbols.setDecimalSeparator(decimalSeparator.charAt(0));
        }
        // A null group separator keeps the locale's; an empty one switches grouping off; otherwise
        // only the first character is used, and likewise for the decimal separator.
        if (groupSeparator != null) {
            if (groupSeparator.isEmpty()) {
                df.setGroupingUsed(false);
            } else {
                unusualSymbols.setGroupingSeparator(groupSeparator.charAt(0));
            }
        }
        unusualSymbols.setCurrencySymbol("");
        df.setDecimalFormatSymbols(unusualSymbols);
        
        String amountOut = df.format(number);
        if (_log.isDebugEnabled()) {
            _log.debug(df.toPattern() + "  " + amountOut + "  "
                    + currentLocale.toString());
        }
        return amountOut;
    }
    
    public static Number parseNumber(String svalue, String numberPattern,
            Locale currentLocale, String decimalSeparatorStr, String groupSeparatorStr, String returnType) {
        // Returns null for null input, for text that fails to parse (logged as a warning), and for
        // a returnType other than decimal, float or double, compared without case.
        if (svalue == null) {
            return null;
        }
        Number value = null;
        
        DecimalFormat numberformat = getFormatter(currentLocale, 
                StringUtils.isNotBlank(decimalSeparatorStr) ? decimalSeparatorStr.charAt(0):null, 
                StringUtils.isNotBlank(groupSeparatorStr) ? groupSeparatorStr.charAt(0):null,
                numberPattern, 
                "decimal".equalsIgnoreCase(returnType));

        try {
            // Rewrites exponents to the plain 'E' form, so "1.5e+3" becomes "1.5E3" before
            // parsing.
            svalue = svalue.replace('e', 'E');
            svalue = svalue.replace("E+", "E");
            // parse(String) reads the longest number at the start and ignores what follows, so
            // "12abc" yields 12; it only throws when nothing at the start parses.
            value = numberformat.parse(svalue);
        } catch (ParseException pe) {
            _log.warn(pe, pe);
        }

        if (value != null) {
            if ("decimal".equalsIgnoreCase(returnType)) {
                // Goes through toString, so a Double result becomes the BigDecimal of its decimal
                // text rather than of its exact binary value.
                return new BigDecimal(value.toString());
            }
            if ("float".equalsIgnoreCase(returnType)) {
                return value.floatValue();
            }
            if ("double".equalsIgnoreCase(returnType)) {
                return value.doubleValue();
            }
        }
        return null;
    }
    
    @Deprecated
    public static Double parseNumber(String svalue, String numberPattern,
            Locale currentLocale, String decimalSeparatorStr, String groupSeparatorStr) {
        // The cast holds because the "double" path returns a boxed Double or null.
        return (Double) parseNumber(svalue, numberPattern, currentLocale, decimalSeparatorStr, groupSeparatorStr, "double");
    }
    
}
