package events

import callback.AdCallback

/** The app's ad listener, given to the ad builder's withListener. */
interface AdEventListener : AdCallback
