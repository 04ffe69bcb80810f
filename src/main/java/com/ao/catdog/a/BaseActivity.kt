/*
 * An AppCompatActivity subclass that adds nothing; other activities can extend it.
 */
package com.ao.catdog.a

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
