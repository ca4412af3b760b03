/*
 * Represents a subfield chosen by numeric position, with an index fixed at construction. Equality
 * and hashCode depend only on the index, while sollaliaHash also folds in the inherited name. The
 * INDEX type code and visitor dispatch let callers tell it apart from name-based subfields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public class SubFieldIndexVO extends SubFieldVO {

	protected static final long serialVersionUID = 3258412850241354041L;
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldIndexVO");
	private final int index;

	public SubFieldIndexVO(final int index) {
		this.index = index;
	}

	@Override
	public int getType() {
		return SubFieldVO.INDEX;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	@Override
	public void accept(final FunctionVisitor visitor) {
		visitor.visite(this);
	}

	@Override
	public boolean equals(final Object o) {
		// Any other type, null included, is not equal.
		if (o instanceof SubFieldIndexVO) {
			final SubFieldIndexVO s = (SubFieldIndexVO) o;
			// The name is not compared, so two instances with index 3 but different names are
			// equal.
			return this.index == s.index;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Objects.hash on one int gives 31 plus the index, so index 2 hashes to 33.
		return Objects.hash(this.index);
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
			// A null name adds no bytes, so only the index byte is digested.
			os.write(this.getName() != null ? this.getName().getBytes() : "".getBytes());
			// OutputStream.write(int) keeps only the low eight bits, so index 258 adds the same
			// byte as index 2.
			os.write(this.index);
			hash = Hex.encodeHexString(digest.digest(os.toByteArray()));
		} catch (final Exception e) {
			// On any failure the error is logged and null is returned instead of a hash.
			logger.error("Error generating hash", e);
		}
		return hash;
	}
}
