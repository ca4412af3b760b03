/*
 * Represents a subfield chosen by name, which it stores through the inherited setName. Equality
 * ignores case, and hashCode is a constant so that case variants still hash alike. sollaliaHash
 * digests the name bytes and hex-encodes the result.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.io.ByteArrayOutputStream;

public class SubFieldNameVO extends SubFieldVO {

	protected static final long serialVersionUID = 3906927868033708852L;
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldNameVO");

	public SubFieldNameVO(final String name) {
		this.setName(name);
	}

	@Override
	public int getType() {
		return SubFieldVO.FIELDNAME;
	}

	@Override
	public void accept(final FunctionVisitor visitor) {
		visitor.visite(this);
	}

	@Override
	public boolean equals(final Object o) {
		// Any other type, null included, is not equal.
		if (o instanceof SubFieldNameVO) {
			final SubFieldNameVO s = (SubFieldNameVO) o;
			// Names are compared without regard to case, so "Total" equals "TOTAL".
			return this.getName().equalsIgnoreCase(s.getName());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A constant keeps hashCode consistent with case-insensitive equality, at the cost of
		// putting every instance in the same hash bucket.
		return 1;
	}

	@Override
	public String sollaliaHash(final IHasheable.Digest digest) {
		// Passes a null version, which the two-argument form never reads.
		return sollaliaHash(digest, null);
	}

	@Override
	public String sollaliaHash(final Digest digest, final String version) {
		String hash = null;
		try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
			// getBytes uses the platform default charset, and a null name digests zero bytes.
			os.write(this.getName() != null ? this.getName().getBytes() : "".getBytes());
			// Hex.encodeHexString writes two lowercase hex characters for each digest byte.
			hash = Hex.encodeHexString(digest.digest(os.toByteArray()));
		} catch (final Exception e) {
			// On any failure the error is logged and null is returned instead of a hash.
			logger.error("Error generating hash", e);
		}
		return hash;
	}
}
