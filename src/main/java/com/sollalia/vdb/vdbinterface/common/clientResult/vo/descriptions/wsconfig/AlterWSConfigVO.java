/*
 * Describes a change to an existing WS configuration as a selection of its service operations and
 * RESTful associations, picked by name from a WSConfigVO. The constructor copies the
 * configuration's name and type, then keeps only the operations and associations whose names
 * appear in the given lists. More entries can be added afterwards through the add methods.
 * toString renders the selection and chooses the layout for operations from the configuration
 * type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * PRECONDITION: all service operations/resources and associations belong the same WSConfig and are of the same type.
 * 
 * 
 */
public class AlterWSConfigVO extends VDBObject
{

	protected static final long serialVersionUID = 1520018893249587234L;

	/**
	 * Starts empty and has no setter, so getServiceOperations returns a non-null live list that
	 * callers can read or change.
	 */
	private List<ServiceOperationVO> _serviceOperations = new ArrayList<ServiceOperationVO>();
	private WSConfigVO.WSConfigTypeVO wsConfigType;
	/**
	 * Stays null until the first association is added, so getWsAssociations returns null when none
	 * were selected.
	 */
	private List<RESTfulServiceConfigurationVO.AssociationInfo> associations;

	public AlterWSConfigVO(WSConfigVO wsConfigVO, List<String> serviceOperationNames, List<String> associationNames)
	{
		super();
		setName(wsConfigVO.getName());
		this.wsConfigType = wsConfigVO.getWSConfigType();

		// A null or empty name list selects no operations. Matching is by exact name through
		// contains, and the selected entries keep the source configuration's order.
		if (CollectionUtils.isNotEmpty(serviceOperationNames))
		{
			for (ServiceOperationVO serviceOperation : wsConfigVO.getServiceOperations())
			{
				if (serviceOperationNames.contains(serviceOperation.getName()))
				{
					addServiceOperation(serviceOperation);
				}
			}
		}

		// The RESTful configuration is only read when association names are given. Associations
		// are matched on the name that includes the database.
		if (CollectionUtils.isNotEmpty(associationNames))
		{
			for (RESTfulServiceConfigurationVO.AssociationInfo associationInfo : wsConfigVO.getRESTfulConfiguration().getAssociations())
			{
				if (associationNames.contains(associationInfo.getAssociationNameWithdatabase()))
				{
					addAssociationInfo(associationInfo);
				}
			}
		}
	}

	public List<ServiceOperationVO> getServiceOperations()
	{
		return _serviceOperations;
	}

	public void addServiceOperation(ServiceOperationVO serviceOperation)
	{
		_serviceOperations.add(serviceOperation);
	}

	public void addAssociationInfo(RESTfulServiceConfigurationVO.AssociationInfo associationInfo)
	{
		if (this.associations == null)
		{
			this.associations = new LinkedList<RESTfulServiceConfigurationVO.AssociationInfo>();
		}

		this.associations.add(associationInfo);
	}

	public List<RESTfulServiceConfigurationVO.AssociationInfo> getWsAssociations()
	{
		return associations;
	}

	public WSConfigVO.WSConfigTypeVO getWsConfigType()
	{
		return wsConfigType;
	}

	public void setWsConfigType(WSConfigVO.WSConfigTypeVO wsConfigType)
	{
		this.wsConfigType = wsConfigType;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("Name: " + getName()).append("\n");
		sb.append("Type: " + getWsConfigType()).append("\n");

		if (CollectionUtils.isNotEmpty(_serviceOperations))
		{
			// The SOAP types list each operation on its own line. REST_5_0 prints resource names
			// separated by commas, for example "RESTful resources: a, b". Other types print no
			// operations.
			switch (this.wsConfigType)
			{
			case SOAP_REST_TYPE:
			case SOAP_5_0:
				sb.append("Operations:").append("\n");
				sb.append(PrintUtils.printList(_serviceOperations, "\n"));
				break;

			case REST_5_0:
				sb.append("RESTful resources: ");
				boolean first = true;
				for (ServiceOperationVO so : _serviceOperations)
				{
					sb.append((first ? "" : ", ") + so.getName());
					first = false;
				}
				sb.append("\n");
				break;

			default:
				break;
			}
		}

		if (CollectionUtils.isNotEmpty(associations))
		{
			sb.append("Associations: ");
			boolean first = true;
			for (RESTfulServiceConfigurationVO.AssociationInfo association : associations)
			{
				sb.append((first ? "" : ", ") + association.getAssociationNameWithdatabase());
				first = false;
			}
			sb.append("\n");
		}

		return sb.toString();
	}

}
