/*
 * A named list type of UserProject entries that adds nothing to ArrayList.
 */
package com.talmelin.core.managers.store;

import java.util.ArrayList;

public class UserProjects extends ArrayList<UserProject> {
}
