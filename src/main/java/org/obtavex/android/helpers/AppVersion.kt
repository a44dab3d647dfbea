package org.obtavex.android.helpers

class AppVersion {

    /**
     * Returns -1, 0 or 1. Empty segments at the end are dropped. Example: "1.10" vs "1.9" compares
     * 10 with 9 and gives 1. "1.2.0" vs "1.2" gives 1.
     */
    fun compare(str1: String, str2: String): Int {
        val vals1 = str1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vals2 = str2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var i = 0
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
            i++
        }
        // compare first non-equal ordinal number
        return if (i < vals1.size && i < vals2.size) {
            // A non-numeric segment here throws NumberFormatException.
            Integer.signum(Integer.valueOf(vals1[i])!!.compareTo(Integer.valueOf(vals2[i])))
        } else {
            Integer.signum(vals1.size - vals2.size)
        }
    }
}
