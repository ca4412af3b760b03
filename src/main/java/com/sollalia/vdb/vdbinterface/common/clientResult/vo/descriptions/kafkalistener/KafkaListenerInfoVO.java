package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.kafkalistener;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * <p> The KafkaListenerInfoVO class describe a Kafka listener inside the server.
 * 
 */
public class KafkaListenerInfoVO extends VDBObject {

	/**
	 * Same serialVersionUID value as JMSListenerInfoVO; each class is serialized by its own name,
	 * so the two never meet.
	 */
	protected static final long serialVersionUID = 864742782678605694L;

	private String groupId = null;
	private String listenerReplyTopic = null;
	/**
	 * Defaults to false, so a reply topic given in the VQL call is honored unless this is set.
	 */
	private boolean listenerIgnoreReplyTopic = false;
	private String listenerInputTopic = null;
	private String databaseName;
	/**
	 * New listeners start inactive.
	 */
	private boolean active = false;
	private String description = null;

	/**
	 * @return the destination where the listener sends the VQL call results
	 */
	public String getListenerReplyTopic() {
		return listenerReplyTopic;
	}

	/**
	 * @param listenerReplyTopic the destination where the listener sends the VQL call results
	 */
	public void setListenerReplyTopic(String listenerReplyTopic) {
		this.listenerReplyTopic = listenerReplyTopic;
	}

	/**
	 * @return true if the listener NOT activate the replyTo property of the VQL call
	 */
	public boolean isListenerIgnoreReplyTopic() {
		return listenerIgnoreReplyTopic;
	}

	/**
	 * @param listenerIgnoreReplyTopic if the listener needs to be disabled for VQL calls with
	 *                                       set the replyTo property value to override it
	 */
	public void setListenerIgnoreReplyTopic(boolean listenerIgnoreReplyTopic) {
		this.listenerIgnoreReplyTopic = listenerIgnoreReplyTopic;
	}

	/**
	 * @return is the destination where arrive the call to the listener
	 */
	public String getListenerInputTopic() {
		return listenerInputTopic;
	}

	/**
	 * @param listenerInputTopic destination where arrive the call to the listener
	 */
	public void setListenerInputTopic(String listenerInputTopic) {
		this.listenerInputTopic = listenerInputTopic;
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		// Unlike the JMS version, the name from VDBObject is not printed here.
		return "KafkaListenerInfoVO{" +
				"groupId='" + groupId + '\'' +
				", listenerReplyTopic='" + listenerReplyTopic + '\'' +
				", listenerIgnoreReplyTopic=" + listenerIgnoreReplyTopic +
				", listenerInputTopic='" + listenerInputTopic + '\'' +
				", databaseName='" + databaseName + '\'' +
				", active=" + active +
				", description='" + description + '\'' +
				'}';
	}
}
