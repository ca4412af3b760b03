/*
 * Pairs a list of precondition strings with a SequenceVO and builds a shortened one-line summary
 * of the preconditions for display. Preconditions are either added one at a time into a lazily
 * created ArrayList or replaced all at once by setPreconditions.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubstitutionVO extends VDBObject {


	protected static final long serialVersionUID = 3832902173850743088L;

	private List _preconditions = null;
	private SequenceVO _sequence = null;

	/**
	 * Joins entries with " - " while the text is at most 30 characters long, then appends " ..."
	 * once it reaches 30. With three 12-character entries the text grows to 12, then 27, then 42
	 * characters and ends with " ...". A null or empty list gives an empty string.
	 */
	public String getPreconditionsString() {
		if (_preconditions == null) {
			return new String();
		} else {
			if (_preconditions.isEmpty()) {
				return new String();
			} else {
				String resultado;
				Iterator it = _preconditions.iterator();
				// Each entry is cast to String, so the list must hold only strings.
				resultado = (String) it.next();	
				while (it.hasNext() && resultado.length() <= 30) {
					resultado += " - " + it.next();
				}
				if(resultado.length() >= 30){
					resultado += " ...";
				}

				return resultado.trim();
			}

		}

	}

	public void setPreconditions(List preconditions) {
		this._preconditions = preconditions;
	}

	public List getPreconditions() {

		return _preconditions;
	}
	
	public void addPrecondition(String prec) {
		if (_preconditions == null) {
            _preconditions = new ArrayList();
		}
		_preconditions.add(prec);
	}


	public void setSequence(SequenceVO sequence) {
		this._sequence = sequence;
	}

	public SequenceVO getSequence() {

		return _sequence;
	}

	@Override
	public String toString() {
		return "preconditions: " + "\n"
		+ PrintUtils.printList(_preconditions,"\n") + "sequence: \n"
		+ _sequence;
	}



}
