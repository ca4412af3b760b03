/*
 * Stores a chunk of query rows as one byte buffer on the producing side and rebuilds them as Java
 * objects on the consuming side. A producer calls resultAdded with each value's null flag, then
 * writes the bytes of any non-null value to getDataOutputStream, and finally calls serialize to
 * freeze the buffer into the data field. The streams are transient, so Java serialization keeps
 * only data, the columns, the row count and the flags. getResults then walks data and calls
 * deserialize for each value. deserialize maps each column type code to a value and hands date and
 * time types to a DateTimeDeserializer.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

/**
 * <p>Partial result whose values are kept as a byte array: for each value a null flag followed,
 * when not null, by its serialized form according to the column type.</p>
 *
 * <p>The deserialized rows are cached in transient fields the first time they are requested.</p>
 */

public class ChunkResult extends PartialResult {

    public static final String UTF_8 = "UTF-8";
	/**
	 * Shared charset used only when an empty string is produced; non-empty strings are decoded
	 * through the UTF_8 name instead.
	 */
	private static Charset utf8 = Charset.forName(UTF_8);
	
	protected static final long serialVersionUID = 3256446923367135025L;
	
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult");
	/**
	 * Loaded reflectively in the static block below; if loading or instantiation fails, the error
	 * is logged and the shared default stays null.
	 */
	private static final String DEFAULT_DESERIALIZER = "com.sollalia.vdb.vdbinterface.common.clientResult.DefaultDateTimeDeserializer";

	/**
	 * Producer-side buffers; they are transient and do not survive Java serialization, so
	 * serialize must run before the object is sent.
	 */
	private transient ByteArrayOutputStream outStream;
	private transient DataOutputStream out;
	/**
	 * Cache for getResults; it stays null until the first call, and that same call builds the
	 * transient formats below.
	 */
	private transient List results = null;
	/**
	 * Number of values added to the current, incomplete row; it returns to 0 each time a row
	 * fills.
	 */
	private transient int counter;

    private transient SimpleDateFormat dateFormat = null;
    private transient SimpleDateFormat timeFormat = null;
    
	/**
	 * One TypeCodes value per column, in column order; its length is the number of values per row
	 * and must not be zero, because resultAdded takes a modulo by it.
	 */
	private int[] columns;
	/**
	 * Count of complete rows only; the values of a trailing partial row are written but never read
	 * back by getResults.
	 */
	private int rows = 0;
	
	/**
	 * Snapshot of the buffer taken by serialize, possibly compressed; it is the only copy of the
	 * values that survives serialization.
	 */
	private byte[] data;
	private static DateTimeDeserializer defaultDateTimeDeserializer;
	/**
	 * Per-instance override; while it is null, getResults falls back to the shared default.
	 */
	private DateTimeDeserializer dateTimeDeserializer;
	/**
	 * Selects the wire layout of TIME, TIMESTAMP, TIMESTAMPTZ and day-second interval values, so
	 * producer and consumer must agree on it.
	 */
	private boolean isNanoSecondSupported;
	
	/**
	 * Null unless serialize ran with compression, in which case it is TRUE and getResults
	 * decompresses before reading.
	 */
	private Boolean compressed = null;
	
	static {
		try {
			Class deserializerClass=Class.forName(DEFAULT_DESERIALIZER);
			defaultDateTimeDeserializer = (DateTimeDeserializer) deserializerClass.newInstance();
		} catch (final ClassNotFoundException e) {
			//should never happen
			logger.error("class not found: "+ DEFAULT_DESERIALIZER, e);
		} catch (final Exception e) {
			logger.error("could not create date deserializer instance", e);
		}
	}
	
	public ChunkResult(final int[] columns, final boolean isNanoSecondSupported) {
		this.columns = columns;
		this.outStream = new ByteArrayOutputStream();
		this.out = new DataOutputStream(this.outStream);
		this.isNanoSecondSupported = isNanoSecondSupported;
	}
	
	public ChunkResult(final int[] columns, final boolean isNanoSecondSupported, final int bufferSize) {
		this.columns = columns;
		this.outStream = new ByteArrayOutputStream(bufferSize + 128);  // Add some extra space to the requested size.
		this.out = new DataOutputStream(this.outStream);
		this.isNanoSecondSupported = isNanoSecondSupported;
	}
	
	
	public ChunkResult(final int[] columns, final PartialResult _decorated, final boolean isNanoSecondSupported) {
		// Delegates to the two-argument constructor, so the default-sized buffer is used, then
		// stores the given result in the inherited field.
		this(columns,isNanoSecondSupported);
		this._decorated = _decorated;
	}

	/**
	 * Writes only the null flag. After a false flag the caller must write the value's bytes to
	 * getDataOutputStream before the next call, because getResults reads each flag followed
	 * immediately by its value.
	 */
	public void resultAdded(final boolean isNull) {
		try {
			this.out.writeBoolean(isNull);
		} catch (final IOException e) {
			logger.error("Error serializing result: " + e.getMessage(), e);
		}
		// Example with three columns: calls one to three leave counter at 1, then 2, then 0 with
		// rows becoming 1; six calls give rows 2.
		this.counter++;
		if (this.counter % this.columns.length == 0) {
			this.counter = 0;
			this.rows++;
		}
		
	}
	
	public int serialize(final boolean compress) {
		try {
			// Copies everything written so far; values added afterwards are not in data unless
			// serialize is called again.
			this.data = compress ? CompressionUtils.compress(this.outStream.toByteArray()) : this.outStream.toByteArray();
			if (compress) {
				this.compressed = Boolean.TRUE;
			}
			// Returns the stored size, which is the compressed size when compressing; on an I/O
			// error it logs, returns 0 and leaves data unchanged.
			return this.data.length;
		} catch (final IOException e) {
			logger.fatal(e, e);
			return 0;
		}
	}

	private static DateTimeDeserializer getDefaultDateTimeDeserializer() {
		return defaultDateTimeDeserializer;
	}

	private DateTimeDeserializer getDateTimeDeserializer() {
		// Adopts the shared default on first use and keeps it, so later changes to the static
		// field no longer affect this instance.
		if (this.dateTimeDeserializer == null) {
			this.dateTimeDeserializer = getDefaultDateTimeDeserializer();
		}
		return this.dateTimeDeserializer;
	}

	public void setDateTimeDeserializer(final DateTimeDeserializer dateTimeDeserializer) {
		this.dateTimeDeserializer = dateTimeDeserializer;
	}
	
	/**
	 * Deserializes the rows of this chunk. The computed values are cached after the first call.
	 *
	 * @return a list with one Object[] per row, holding one value per column according to the
	 * 		   column data type.
	 */
	public List getResults() {
		// Only the first call decodes; later calls return the same list, including an empty list
		// left behind by a decompression error.
		if (this.results == null) {

			// An era pattern combined with a Gregorian change at the earliest representable
			// instant gives a proleptic Gregorian calendar, so dates before 1582 are not switched
			// to Julian rules.
			this.dateFormat = new SimpleDateFormat("yyyy-MM-dd GG", Locale.ENGLISH);
			if (this.dateFormat.getCalendar() instanceof GregorianCalendar) {
				((GregorianCalendar) this.dateFormat.getCalendar()).setGregorianChange(new Date(Long.MIN_VALUE));
			}
			this.dateFormat.setTimeZone(TimeZone.getDefault());
			this.timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
			if (this.timeFormat.getCalendar() instanceof GregorianCalendar) {
				((GregorianCalendar) this.dateFormat.getCalendar()).setGregorianChange(new Date(Long.MIN_VALUE));
			}
			this.timeFormat.setTimeZone(TimeZone.getDefault());

			// Fixes the deserializer in the field, because deserialize reads
			// this.dateTimeDeserializer directly instead of going through the getter.
			setDateTimeDeserializer(getDateTimeDeserializer());

			this.results = new LinkedList();
			ByteArrayInputStream input = null;
			try
			{
				// Data is decompressed only when the flag is set; an uncompressed chunk is read in
				// place.
				input = new ByteArrayInputStream(
						(this.compressed != null && this.compressed) ? 
							CompressionUtils.decompress(this.data) : this.data);
			} 
			catch (final IOException | DataFormatException e) 
			{
				logger.error("Error uncompressing results: " + e.getMessage(), e);
				// Returns the cached empty list, so later calls do not retry the failed
				// decompression.
				return this.results;
			}
			final DataInputStream in = new DataInputStream(input);

			// Reads exactly rows times columns.length null flags in row-major order, matching the
			// order in which resultAdded recorded them.
			for (int i = 0; i < this.rows; i++) 
			{
				final Object[] values = new Object[this.columns.length];
				
				for (int j = 0; j < this.columns.length; j++) 
				{
					Object val = null;
					try 
					{
						final boolean isNull = in.readBoolean();
						if (!isNull) 
						{
							val = deserialize(in, this.columns[j]);
						}
					}
					catch (final Exception e) 
					{
						// A value that fails to decode is logged and left null, and the loop moves
						// on to the next column from the current stream position.
						logger.error("Error deserializing results: " + e.getMessage(), e);
					}
					values[j] = val;
				}
				
				this.results.add(values);
			}
		}
		return this.results;
	}

	public DataOutputStream getDataOutputStream() {
		return this.out;
	}

	/**
	 * This method must consume entirely the bytes of the value it reads
	 *
	 * @return the deserialized value
	 * @throws VQLException
	 */
	private Object deserialize(final DataInputStream input, final int type) throws VQLException {
		// Relies on getResults having set this.dateTimeDeserializer before any date or time branch
		// runs.
		Object value = null;
		try {
			switch (type) {
	            case TypeCodes.TEXT:
	                value = deserializeString(input);
	                break;
	            case TypeCodes.INT:
	                value = Integer.valueOf(input.readInt());
	                break;
	            case TypeCodes.FLOAT:
	                value = Float.valueOf(input.readFloat());
	                break;
	            case TypeCodes.DOUBLE:
	                value = Double.valueOf(input.readDouble());
	                break;
	            case TypeCodes.LONG:
	                value = Long.valueOf(input.readLong());
	                break;
	            case TypeCodes.LOCALDATE:
	                value = this.dateTimeDeserializer.deserializeDate(input.readLong());
	                break;
	            case TypeCodes.BOOLEAN:
	                value = Boolean.valueOf(input.readBoolean());
	                break;
	            case TypeCodes.BLOB:
	            	// Layout: an int length, that many bytes, a content-type flag, and a string
	            	// when the flag is true. A short read raises an IOException, which is rethrown
	            	// as VQLException.
	            	int length = input.readInt();
	            	final byte[] bytes = new byte[length];
	            	int read = input.read(bytes,0,length);
	            	if (read != length) {
	            		throw new IOException("Data truncated");
	            	}
	            	final boolean hasContentType = input.readBoolean();
	            	String contentType = null;
	            	if (hasContentType) {
	            		contentType = deserializeString(input);
	            	}
	            	// Insertion-ordered map with the keys blob and contenttype; contenttype maps
	            	// to null when the flag was false.
	            	final Map<String,Object> blobValueMap = new LinkedHashMap<String, Object>();
	            	blobValueMap.put("blob", bytes);
	            	blobValueMap.put("contenttype", contentType);
	                value = blobValueMap;
	                break;
	            case TypeCodes.XML:
	            	value = deserializeString(input);
	                break;
	            case TypeCodes.REGISTER:
	            	// Layout: an int entry count, then for each entry a key string, a null flag
	            	// and, when not null, an int type code followed by the value read recursively
	            	// with that type.
	            	final Map<String,Object> register = new LinkedHashMap<String, Object>();
	            	int regSize = input.readInt();
	            	for (int i=0; i < regSize; i++) {
	            		
	            		final String key = deserializeString(input);
	            		
	            		boolean isNull = input.readBoolean();
	            		
	            		if (isNull) {
	            			register.put(key, null);
	            		} else {
	            			int valType = input.readInt();
	            			Object regVal = deserialize(input,valType);
	            			register.put(key, regVal);
	            		}
	            	}
	            	value = register;
	            	break;
	            case TypeCodes.ARRAY:
	            	// Layout: an int element count, then for each element a null flag and, when
	            	// not null, a register read by the REGISTER branch; no other element type is
	            	// accepted here.
	            	final List<Object> values = new LinkedList<Object>();
	            	int arrSize = input.readInt();
	            	for (int i=0; i < arrSize; i++) {
	            		boolean isNull = input.readBoolean();
	            		if (!isNull) {
	            			values.add(deserialize(input,TypeCodes.REGISTER));
	            		} else {
	            			values.add(null);
	            		}
	            	}
	                value = values;
	                break;
	            case TypeCodes.DECIMAL:
	            	value = deserializeDecimal(input);
	            	break;
	            case TypeCodes.TIME:
	                // Either way exactly one long is read; the flag only decides which
	                // deserializer method interprets it.
	                if(isNanoSecondSupported){
	                	value = this.dateTimeDeserializer.deserializeTimeFromNanos(input.readLong());
	                }
	                else{
	                	value = this.dateTimeDeserializer.deserializeTime(input.readLong());
	                }
	                break;
	            case TypeCodes.TIMESTAMP:
	                if(isNanoSecondSupported) {
	                	// Reads a long, then an int. Java evaluates arguments left to right, so
	                	// the stream must hold the seconds before the nanos.
	                	value = this.dateTimeDeserializer.deserializeTimestamp(input.readLong(),input.readInt());
	                }
	                else{
	                	value = this.dateTimeDeserializer.deserializeTimestamp(input.readLong());
	                }
	                break;
	            case TypeCodes.TIMESTAMPTZ:
	            	// A true flag means the value arrives as text: an int java.sql.Types subtype,
	            	// then a string parsed with dateFormat for DATE or timeFormat for TIME; any
	            	// other subtype fails.
	            	final boolean isDateOrTime = input.readBoolean();
	            	if (isDateOrTime) {
	            		final int subType = input.readInt();
		            	final String strDate = deserializeString(input);
		            	if (subType == Types.DATE) {
		            		value=(this.dateTimeDeserializer.deserializeTimestamptz(strDate, subType, this.dateFormat));
		            	}
		            	else if (subType == Types.TIME) {
		            		value=(this.dateTimeDeserializer.deserializeTimestamptz(strDate, subType, this.timeFormat));
		            	}
		            	else {
		            		throw new IOException("Unknown date subtype");
		            	}
	            	} else {
		                if(isNanoSecondSupported) {
		                	// Reads long, int, int in argument order; without nanosecond support
		                	// only the long and one int are read.
		                	value = this.dateTimeDeserializer.deserializeTimestamptz(input.readLong(),input.readInt(),input.readInt());
		                }
		                else{	
		                	value = this.dateTimeDeserializer.deserializeTimestamptz(input.readLong(),input.readInt());
		                }
	            	}
	                break;
	            case TypeCodes.INTERVAL_YEAR_MONTH:
	            	value = this.dateTimeDeserializer.deserializeIntervalYearMonth(input.readInt());
	            	break;
	            case TypeCodes.INTERVAL_DAY_SECOND:
	                if(isNanoSecondSupported) {
	                	value = this.dateTimeDeserializer.deserializeIntervalDaySecondFromNanos(input.readLong());
	                }
	                else{
	                	value = this.dateTimeDeserializer.deserializeIntervalDaySecond(input.readLong());
	                }
	            	break;
	            default:
	                // An unknown type code stops decoding of this value; getResults logs the error
	                // and stores null.
	                throw new VQLException("Invalid data type: " + type);
	        }
			return value;
		} catch (final IOException e) {
			throw new VQLException("Error deserializing results: " + e.getMessage(), e.getCause());
		}
		
	}

	/**
	 * Layout: an int byte length, then the UTF-8 bytes; a zero or negative length yields an empty
	 * string without reading further.
	 */
	private static String deserializeString(final DataInputStream in) throws IOException {
		final int len = in.readInt();
		if (len<= 0) {
			return new String(new byte[0],utf8);
		}
		final byte buffer[] = new byte[len];
		int read = in.read(buffer,0,len);
		if (read != len) {
			throw new IOException("Error deserializing results: Missing data");
		}
    	
    	return new String(buffer,UTF_8);
	}

	/**
	 * Layout: an int scale, an int length, then the unscaled value as big-endian two's-complement
	 * bytes. Example: scale 2 with bytes 0x04 0xD2 gives unscaled 1234, so 12.34. Unlike strings,
	 * a zero length is an error here.
	 */
	private static BigDecimal deserializeDecimal(final DataInputStream in) throws IOException {
		final int scale = in.readInt();
		final int len = in.readInt();
		if (len<= 0) {
			throw new IOException("Error deserializing results: Missing data");
		}
		final byte buffer[] = new byte[len];
		int read = in.read(buffer,0,len);
		if (read != len) {
			throw new IOException("Error deserializing results: Missing data");
		}
    	
    	BigInteger unscaledValue = new BigInteger(buffer);
    	return new BigDecimal(unscaledValue,scale); 
	}

	/**
	 * Returns the column type array itself, not a copy.
	 */
	public int[] getValueVOTypes() {
		return this.columns;
	}

	@Override
	public void accept(final PartialResultVisitor visitor) throws VQLException {
		visitor.format(this);
	}
}
