#!/usr/bin/python3
"""Stand-in for the limit service that the result screen posts to, written for this project.

Listens on 127.0.0.1:8765 and takes POST /limit with JSON {lfunc, wrt, num, side}: the
expression as the keypad types it, the variable, the point as typed and the side ("-" from the
left, "" from the right, anything else both). It computes the limit with sympy and answers
{"html": page}, or HTTP 400 with a plain-text reason when it cannot read the input.
log(a, b) is the logarithm of b to base a. Run it with /usr/bin/python3 (Debian's python3-sympy).
"""
import html
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

from sympy import (Abs, AccumBounds, E, Symbol, acos, acosh, acot, acoth, acsc, acsch, asec,
                   asech, asin, asinh, atan, atanh, cbrt, csc, csch, log, nan, pi, root, zoo,
                   limit)
from sympy.parsing.sympy_parser import (convert_xor, implicit_multiplication_application,
                                        parse_expr, rationalize, standard_transformations)

TRANSFORMATIONS = standard_transformations + (
    convert_xor, implicit_multiplication_application, rationalize)
# Keypad names and symbols that sympy spells otherwise
NAMES = {
    "e": E, "pi": pi, "theta": Symbol("θ"), "abs": Abs, "ln": log, "sqrt3": cbrt,
    "sqrt4": lambda a: root(a, 4), "log": lambda a, b=None: log(a) if b is None else log(b, a),
    "cosec": csc, "cosech": csch, "arccosec": acsc, "arccosech": acsch, "arcsec": asec,
    "arcsech": asech, "arccot": acot, "arccoth": acoth, "arcsin": asin, "arcsinh": asinh,
    "arccos": acos, "arccosh": acosh, "arctan": atan, "arctanh": atanh,
}
SYMBOLS = {"π": " pi ", "θ": " theta ", "∞": " oo ", "∛": " sqrt3 ", "∜": " sqrt4 ",
           "[": "(", "]": ")", "{": "(", "}": ")"}
SIDES = {"-": ("-", "from the left"), "": ("+", "from the right")}


def read(text, variable):
    for symbol, name in SYMBOLS.items():
        text = text.replace(symbol, name)
    return parse_expr(text, local_dict=dict(NAMES, **{variable: Symbol(variable)}),
                      transformations=TRANSFORMATIONS)


def page(body):
    variable = Symbol(body["wrt"])
    expression = read(body["lfunc"], body["wrt"])
    point = read(body["num"], body["wrt"])
    direction, side = SIDES.get(body["side"], ("+-", "two-sided"))
    try:
        value = limit(expression, variable, point, direction)
    except ValueError:
        value = nan
    asked = html.escape(f"lim {variable} → {point} ({side}) of {expression}")
    if value in (nan, zoo) or isinstance(value, AccumBounds):
        answer = "The limit does not exist."
    else:
        answer = html.escape(f"= {value}")
    return f"<html><body><p>{asked}</p><p>{answer}</p></body></html>"


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/limit":
            return self.answer(404, "text/plain", "not found")
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            result = page({key: str(body[key]) for key in ("lfunc", "wrt", "num", "side")})
        except Exception as e:  # anything unreadable in the request
            return self.answer(400, "text/plain", f"Cannot read the input: {e}")
        self.answer(200, "application/json", json.dumps({"html": result}))

    def answer(self, status, kind, text):
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 8765), Handler).serve_forever()
