// Stand-in for PermissionsEx's PermissionUser: the one group a user is in, "default" until set.
package ru.tehkode.permissions;

public class PermissionUser {

	private String group = "default";

	public boolean inGroup(String name) {
		return group.equalsIgnoreCase(name);
	}

	public String[] getGroupsNames(String world) {
		return new String[] { group };
	}

	public void setGroup(String name) {
		group = name;
	}
}
