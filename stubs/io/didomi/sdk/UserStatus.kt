// Stand-in for the Didomi SDK's UserStatus (io.didomi.sdk): the user's consent choices, as enabled and disabled ids.
package io.didomi.sdk

class UserStatus(val purposes: Purposes, val vendors: Vendors) {
    class Ids(val enabled: Set<String>, val disabled: Set<String>)
    class Purposes(val global: Ids, val consent: Ids)
    class Vendors(val global: Ids, val consent: Ids)
}
