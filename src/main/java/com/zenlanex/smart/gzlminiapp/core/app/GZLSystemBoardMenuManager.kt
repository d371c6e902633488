package com.zenlanex.smart.gzlminiapp.core.app

/**
 * The system entries of the more-menu (by page path), kept apart from the custom ones.
 */
class GZLSystemBoardMenuManager : IGZLBoardMenuManager by GZLBaseBoardMenuManager()
