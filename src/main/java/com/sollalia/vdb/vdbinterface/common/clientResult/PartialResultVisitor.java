/*
 * Receives each kind of partial result by double dispatch. EmptyResult.accept calls format(this),
 * so the overload is picked by the result's own class. An implementor must handle all seven kinds
 * and may stop processing by throwing VQLException.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

/**
 * Receives each kind of partial result through PartialResult.accept.
 */
public interface PartialResultVisitor {

  void format(EmptyResult result) throws VQLException;

  void format(EndResult result) throws VQLException;

  void format(ChunkResult result) throws VQLException;

  void format(MetadataResult result) throws VQLException;

  void format(MessageResult result) throws VQLException;

  void format(WarningResult result) throws VQLException;

  void format(ErrorResult result) throws VQLException;

}
