package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jmslistener;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * <p> The JMSListenerInfoVO class describe a JMS listener inside the server.
 * 
 */
public class JMSListenerInfoVO extends VDBObject {

	/**
	 * This serialVersionUID has the same value as the one in KafkaListenerInfoVO.
	 */
	protected static final long serialVersionUID = 864742782678605694L;
	
	/**
	 * A new listener defaults to a queue connection.
	 */
	private boolean isQueue = true;
	/**
	 * Zero is the default vendor id until setJmsVendor is called.
	 */
	private int jmsVendor = 0;
	private String jmsReplyTo = null;
	/**
	 * Defaults to false, so a reply-to given in the VQL call is honored unless this is set.
	 */
	private boolean jmsIgnoreReplyTo = false;
	private String jmsDestination = null;
	private String databaseName;
	/**
	 * New listeners start inactive.
	 */
	private boolean active = false;
	private String description = null;

	/**
	 * @return true if it is a queue connection, false if it is a topic connection
	 */
	public boolean isQueue() {
		return isQueue;
	}

	/**
	 * @param queue true->queue  false->topic
	 */
	public void setQueue(boolean queue) {
		isQueue = queue;
	}

	/**
	 * @return JMS vendor id
	 */
	public int getJmsVendor() {
		return jmsVendor;
	}

	/**
	 * @param jmsVendor JMS Vendor id
	 */
	public void setJmsVendor(int jmsVendor) {
		this.jmsVendor = jmsVendor;
	}

	/**
	 * @return the destination where the listener sends the VQL call results
	 */
	public String getJmsReplyTo() {
		return jmsReplyTo;
	}

	/**
	 * @param jmsReplyTo the destination where the listener sends the VQL call results
	 */
	public void setJmsReplyTo(String jmsReplyTo) {
		this.jmsReplyTo = jmsReplyTo;
	}

	/**
	 * @return true if the listener NOT activate the replyTo property of the VQL call
	 */
	public boolean isJmsIgnoreReplyTo() {
		return jmsIgnoreReplyTo;
	}

	/**
	 * @param jmsIgnoreReplyTo if the listener needs to be disabled for VQL calls with
	 *                                       set the replyTo property value to override it
	 */
	public void setJmsIgnoreReplyTo(boolean jmsIgnoreReplyTo) {
		this.jmsIgnoreReplyTo = jmsIgnoreReplyTo;
	}

	/**
	 * @return is the destination where arrive the call to the listener
	 */
	public String getJmsDestination() {
		return jmsDestination;
	}

	/**
	 * @param jmsDestination destination where arrive the call to the listener
	 */
	public void setJmsDestination(String jmsDestination) {
		this.jmsDestination = jmsDestination;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	/**
	 * @return true if is an active listener
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @param active true (active listener) / false (inactive listener)
	 */
	public void setActive(boolean active) {
		this.active = active;
	}


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Every field is printed, and null strings appear as the word null inside quotes.
		return "JMSListenerInfoVO{" +
				"name=" + getName() +
				", description='" + description + '\'' +
				", isQueue=" + isQueue +
				", jmsVendor=" + jmsVendor +
				", jmsReplyTo='" + jmsReplyTo + '\'' +
				", jmsIgnoreReplyTo=" + jmsIgnoreReplyTo +
				", jmsDestination='" + jmsDestination + '\'' +
				", databaseName='" + databaseName + '\'' +
				", active=" + active +
				'}';
	}
}
