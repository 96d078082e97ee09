/*
 * Runs one countdown step for the account's remaining time. Each run shows exptimes seconds as
 * days, hours, minutes and seconds, then decrements it by one. Once exptimes is below 1, the label
 * shows expiry, the connection stops if the state allows it, and AutoRegisterRunnable is queued on
 * the executor.
 */
package com.fenledex.cheetah

class OverTimeRunnable(activity: MainActivity) : Runnable {

    private var activity = activity

    override fun run() {
        val userEntity = activity.application.userEntity
        if (userEntity != null && userEntity.exptimes >= 1) {
            val tvOverTime = activity.binding.tvOverTime
            var overTime = "剩余 "
            if (userEntity.exptimes <= 0) {
                overTime += "0秒"
            } else {
                //有效期剩余天数
                val day = userEntity.exptimes / 3600 / 24
                // Example: exptimes 90061 gives day 1, 90061 % 86400 = 3661 so hour 1, 61 / 60 =
                // minute 1 and second 1, shown after the prefix as 1天01小时01分钟01秒.
                if (day >= 1) {
                    overTime = overTime + day + "天"
                }
                //有效期剩余小时
                val hour = userEntity.exptimes % (3600 * 24) / 3600
                if (hour >= 1) {
                    overTime = overTime + String.format("%02d", hour) + "小时"
                }
                //有效期剩余分钟
                val minute = userEntity.exptimes % (3600 * 24) % 3600 / 60
                if (minute >= 1) {
                    overTime = overTime + String.format("%02d", minute) + "分钟"
                }
                //有效期剩余秒
                val second = userEntity.exptimes % (3600 * 24) % 3600 % 60
                // Zero days, hours or minutes are left out, but seconds are always appended, even
                // as 00.
                if (second >= 0) {
                    overTime = overTime + String.format("%02d", second) + "秒"
                }
            }
            tvOverTime?.text = overTime
            userEntity.exptimes = userEntity.exptimes - 1
        } else {
            activity.binding.tvOverTime.text = "已到期"
            if (activity.application.state.canStop)
                activity.stopConnect()
            activity.application.executorService.execute(AutoRegisterRunnable(activity))
        }
    }
}
