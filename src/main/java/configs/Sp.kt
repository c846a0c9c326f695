package configs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences; callable as getSp(context) and as context.getSp().
 */
val getSp: Context.() -> SharedPreferences = {
    getSharedPreferences("configs", Context.MODE_PRIVATE)
}
