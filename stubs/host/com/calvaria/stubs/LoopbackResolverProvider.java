/*
 * Name resolution for the host: the app's server names don't resolve here, so a name that the
 * built-in resolver can't find is answered with the loopback address, where StubServer listens.
 */
package com.calvaria.stubs;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.net.spi.InetAddressResolver;
import java.net.spi.InetAddressResolverProvider;
import java.util.stream.Stream;

public class LoopbackResolverProvider extends InetAddressResolverProvider {
	@Override
	public InetAddressResolver get(Configuration configuration) {
		InetAddressResolver builtin = configuration.builtinResolver();
		return new InetAddressResolver() {
			@Override
			public Stream<InetAddress> lookupByName(String host, LookupPolicy policy) throws UnknownHostException {
				try {
					return builtin.lookupByName(host, policy);
				} catch (UnknownHostException e) {
					// Unlike the built-in resolver, which throws for a name it cannot find, this
					// answers with the loopback address.
					return Stream.of(InetAddress.getLoopbackAddress());
				}
			}

			@Override
			public String lookupByAddress(byte[] addr) throws UnknownHostException {
				return builtin.lookupByAddress(addr);
			}
		};
	}

	@Override
	public String name() {
		return "loopback-fallback";
	}
}
