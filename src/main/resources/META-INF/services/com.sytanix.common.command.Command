com.sytanix.common.command.CommandAction
com.sytanix.common.command.CommandCall
com.sytanix.common.command.CommandFinish
com.sytanix.common.command.CommandGetToken
com.sytanix.common.command.CommandJumpToApp
com.sytanix.common.command.CommandOpenPage
com.sytanix.common.command.CommandPang
com.sytanix.common.command.CommandShowToast
