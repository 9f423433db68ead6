/*
 * Declares an empty class with no members, constructor or supertype.
 */
package com.welrovel.lanqingandroid.im

class MyConversationListAdapter
