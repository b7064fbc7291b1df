package app.iau

abstract class UpdateSettings {

    // The first check waits two days, every later one a week.
    open suspend fun getDaysUntilCheck(checkIndex: Int): Int {
        // Every index other than zero, negatives included, gets 7 days. For example, index 0 gives 2
        // days and index 5 gives 7.
        return if (checkIndex == 0) 2 else 7
    }

    abstract suspend fun getMinimumVersion(): Int

    abstract val installConfirmationMessage: String

    abstract val forceCloseConfirmationMessage: String
}
