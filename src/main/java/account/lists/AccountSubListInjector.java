/*
 * Declares the single injection entry point that AccountSubListActivityBase casts its generated
 * component to.
 */
package account.lists;

import com.gardenor.food.account.sub_lists.AccountSubListActivity;

public interface AccountSubListInjector {
    void inject(AccountSubListActivity accountSubListActivity);
}
