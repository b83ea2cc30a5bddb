package io.flutter.util

import android.content.Context

object SavePreference {
    fun saveCommit(context: Context, key: String, value: String?) {
        context.getSharedPreferences("zj", Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    fun getString(context: Context, key: String) = context.getSharedPreferences("zj", Context.MODE_PRIVATE).getString(key, null)
}
