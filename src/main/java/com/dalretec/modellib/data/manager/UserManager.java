/*
 * A thin singleton over UserDao that reads the stored user, or saves one and then runs an optional
 * callback synchronously on the caller's thread.
 */
package com.dalretec.modellib.data.manager;

import com.dalretec.modellib.data.dao.UserDao;
import com.dalretec.modellib.data.model.UserDetail;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public UserDetail getUser() {
        return UserDao.getInstance().getCurrentUser();
    }

    /**
     * @param onSaved run after the user is stored, may be null
     */
    public void saveUser(UserDetail user, Runnable onSaved) {
        UserDao.getInstance().saveUser(user);
        // Runs only after saveUser returns, when the in-memory user is already updated.
        if (onSaved != null) onSaved.run();
    }
}
