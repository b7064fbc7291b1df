/*
 * Forwards a refresh request to the account view model it was created with.
 */
package account

import com.gardenor.food.account.account.AccountViewModel

/**
 * Refreshes the account data.
 */
class RefreshAccountAction(_accountViewModel: AccountViewModel): () -> Unit {

    private val accountViewModel = _accountViewModel

    override operator fun invoke() {
        accountViewModel.refresh()
    }

}
