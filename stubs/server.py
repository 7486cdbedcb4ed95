#!/usr/bin/env python3
"""Stand-in for the app's server (payapp.example and paywise.example), which can't be reached here.

Keeps users, wallets, plans, recharges and cashback in memory, seeded from server-data.json beside
this file (or the file named second), and answers the app's JSON POSTs under /app/ from them.
Usage: python3 stubs/server.py PORT [DATA_FILE]. It listens on 127.0.0.1 and prints "ready".
"""
import json
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, HTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "server-data.json")) as f:
    DATA = json.load(f)
USERS = {u["email"]: u for u in DATA["users"]}
RECHARGES = DATA["recharges"]  # oldest first
UNKNOWN_USER = {"status": 3, "message": "Unknown user"}


def num(x):
    return ("%.2f" % float(x)).rstrip("0").rstrip(".")


def recharges_of(email):
    return [r for r in reversed(RECHARGES) if r["email"] == email]


def login(body, host):
    user = USERS.get(body.get("email"))
    if user is None or user["password"] != body.get("password"):
        return {"status": 0, "message": "Wrong email or password"}
    return {"status": 1, "message": "Signed in", "fullName": user["fullName"],
            "phone": user["phone"], "app_auth": user["token"]}


def user_detail(body, host):
    user = USERS.get(body.get("email"))
    if user is None:
        return UNKNOWN_USER
    return {"status": 1, "message": "OK", "wallet": num(user["wallet"]),
            "profile_pic": "http://%s/app/profile-pic.png" % host}


def recent_recharges(body, host):
    if body.get("email") not in USERS:
        return UNKNOWN_USER
    answer = {"status": 1, "message": "OK"}
    rows = recharges_of(body["email"])[:5]
    for i in range(5):
        row = rows[i] if i < len(rows) else None
        answer["phone%d" % (i + 1)] = row["phone"] if row else ""
        answer["amount%d" % (i + 1)] = num(row["amount"]) if row else ""
        answer["date%d" % (i + 1)] = row["datetime"] if row else ""
    return answer


def recharge_now(body, host):
    user = USERS.get(body.get("email"))
    if user is None:
        return UNKNOWN_USER
    try:
        amount = float(body.get("amount"))
    except (TypeError, ValueError):
        amount = 0
    if not amount > 0:
        return {"status": 2, "message": "Enter a valid amount"}
    # The app sends the national format, such as "098765 43210": its digits less the leading 0.
    phone = re.sub(r"\D", "", str(body.get("phone")))
    if len(phone) == 11 and phone.startswith("0"):
        phone = phone[1:]
    if len(phone) != 10:
        status, message = 0, "Recharge failed: the mobile number must have ten digits"
    elif user["wallet"] < amount:
        status, message = 4, "Recharge failed: wallet balance too low"
    else:
        user["wallet"] -= amount
        status, message = 1, "Recharge successful"
    network, txn_id = body.get("network"), body.get("txn_id")
    RECHARGES.append({"email": user["email"], "txn_id": txn_id, "phone": phone, "amount": amount,
                      "network": network, "state": body.get("state"), "status": 1 if status == 1 else 0,
                      "datetime": time.strftime("%d-%m-%Y %H:%M")})
    plan = [p["detail"] for p in DATA["plans"].get(network, []) if float(p["amount"]) == amount]
    return {"status": status, "message": message, "recharge_name": user["fullName"],
            "recharge_phone": phone, "recharge_amount": num(amount), "recharge_network": network,
            "recharge_plan": plan[0] if plan else "", "recharge_txn_id": txn_id}


def recharge_status(body, host):
    for r in RECHARGES:
        if r["txn_id"] == body.get("txn_id"):
            return {"status": r["status"], "message": {1: "Recharge successful", 2: "Recharge pending"}
                    .get(r["status"], "Recharge failed")}
    return {"status": 3, "message": "No recharge with this transaction id"}


def plans(body, host):
    found = DATA["plans"].get(body.get("network"))
    if not found:
        return {"status": 0, "message": "No plans for this operator"}
    return {"status": 1, "message": "OK", "plans": found}


def passbook(body, host):
    if body.get("email") not in USERS:
        return UNKNOWN_USER
    return {"status": 1, "message": "OK", "passbook": [
        {"datetime": r["datetime"], "amount": num(r["amount"]),
         "msg": "Recharge of %s %s" % (r["network"], r["phone"]), "txn_id": r["txn_id"],
         "from": "Wallet", "to": r["phone"], "fee": "0", "status": str(r["status"]),
         "txn_type": "Recharge"} for r in recharges_of(body["email"])]}


def cashback(body, host):
    if body.get("email") not in USERS:
        return UNKNOWN_USER
    return {"status": 1, "message": "OK", "cashback": [
        {"datetime": c["datetime"], "amount": c["amount"], "msg": c["msg"]}
        for c in reversed(DATA["cashback"]) if c["email"] == body["email"]]}


ROUTES = {"/app/login": login, "/app/user-detail": user_detail,
          "/app/get_recentrecharge": recent_recharges, "/app/rechargenow": recharge_now,
          "/app/get-recharge-status": recharge_status, "/app/get_plans": plans,
          "/app/passbook": passbook, "/app/cashback": cashback}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            return self.send_error(404)
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            body = {}
        self.reply("application/json", json.dumps(route(body, self.headers.get("Host"))).encode())

    def do_GET(self):
        if self.path != "/app/profile-pic.png":
            return self.send_error(404)
        with open(os.path.join(HERE, "profile.png"), "rb") as picture:
            self.reply("image/png", picture.read())

    def reply(self, content_type, payload):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("ready", flush=True)
    server.serve_forever()
