/*
 * A single getter through which implementers expose a user.
 */
package app.article2;

import com.gardenor.food.model.User;

public interface UserProvider {
    User getUser();
}
