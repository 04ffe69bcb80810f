/*
 * Shared intent extra keys; PARAMS carries the image URI string that BigPicActivity reads.
 */
package com.ao.catdog.a

class Constants {
    companion object {
        const val PARAMS = "params"
        const val TYPE = "type"
        const val ID = "id"
    }
}
