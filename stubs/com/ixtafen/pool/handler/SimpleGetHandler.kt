// Stand-in for the maker's state pool library (com.ixtafen.pool.handler; not served by any registry):
// a handler that computes a named state when it is read.
package com.ixtafen.pool.handler

class SimpleGetHandler(val get: () -> Any?)
