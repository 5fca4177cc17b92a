@NullMarked
package com.fenvirio.easystorageunit;

import org.jspecify.annotations.NullMarked;
