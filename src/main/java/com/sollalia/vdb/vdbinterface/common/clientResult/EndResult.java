/*
 * A PartialResult that can wrap another result in _decorated and sends visitors to their EndResult
 * format overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

public class EndResult extends PartialResult
{
	protected static final long serialVersionUID = 3833470595676451889L;

	public EndResult()
	{
	}
	
	public EndResult(PartialResult result)
	{
		_decorated= result;
	}
	
	@Override
	public void accept(PartialResultVisitor visitor) throws VQLException
	{
		// The static type EndResult chooses which format overload runs, so this override is needed
		// in each subclass.
		visitor.format(this);
	}

}
