/*
 * Describes a web-service wrapper: the service, port and operation it calls, its input and output
 * message names, tuple roots, an example flag, and a Java base package with source bytes. It adds
 * these to the name, data source, metadata and owner inherited from WrapperVO. The fields are
 * plain properties, and toString combines the class's own and inherited values into one multi-line
 * text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

public class WSWrapperVO extends WrapperVO {


	protected static final long serialVersionUID = 3257005453899544630L;

	private String serviceName;
	private String portName;
	private String operationName;
	
	private String inputMessage;
	private String outputMessage;
	private String tupleRoot;
	private String typesTupleRoot;
	
	/**
	 * Starts false until setFromExample changes it.
	 */
	private boolean fromExample = false;

	private String javaBasePackage;
	/**
	 * Stored and returned by reference with no array copy, so later changes made by the caller
	 * show through.
	 */
	private byte[] sourceZip;

	public String getInputMessage() {
		return inputMessage;
	}

	public void setInputMessage(String inputName) {
		this.inputMessage = inputName;
	}
	
	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
	public String getOutputMessage() {
		return outputMessage;
	}

	public void setOutputMessage(String outputName) {
		this.outputMessage = outputName;
	}
	
	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;		
	}

	public boolean isFromExample() {
		return this.fromExample;
	}

	public void setFromExample(boolean value) {
		this.fromExample = value;
	}

	public String getTupleRoot() {
		return tupleRoot;
	}
	
	public void setTupleRoot(String tupleRoot) {
		this.tupleRoot = tupleRoot;
	}

	
	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public byte[] getSourceZip() {
		return sourceZip;
	}

	public void setSourceZip(byte[] toBytes) {
		this.sourceZip = toBytes;
	}
	
	public String getJavaBasePackage() {
		return javaBasePackage;
	}
	
	public void setJavaBasePackage(String javaBasePackage) {
		this.javaBasePackage = javaBasePackage;
	}

	@Override
	public String toString() {
		// Every line ends with '\n'. The TypesTupleRoot and TupleRoot lines appear only when their
		// value is non-null, while other unset values print as "null" through string
		// concatenation.
		return "WS wrapper: '" + super.getName() + "'\n"
				+ "DataSource name: '" + this.getDataSourceName() + "'\n"
				+ "VQL Service name: '" + this.getServiceName() + "'\n"
				+ "PortName wrapper: '" + this.getPortName() + "'\n"
				+ "Operation name: '" + this.getOperationName() + "'\n"
				+ "Output schema: " + this.getMetadata() + "\n"
				+ (typesTupleRoot == null ? "" : "TypesTupleRoot: '"
						+ typesTupleRoot + "'\n")
				+ (tupleRoot == null ? "" : "TupleRoot: '" + tupleRoot + "'\n")
                + "Owner: " + this.getOwner() + "\n";
	}

}
